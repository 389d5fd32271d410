/*
 * Handles a close request: resets MainActivity state, clears ServiceLock while holding its lock,
 * broadcasts a SERVICE_CLOSE intent to this app's own package, and replies true. invoke runs the
 * body synchronously through create and invokeSuspend, with no suspension point.
 */
package app.ipc;

import tasks.AppContext;
import tasks.MainActivityLocator;

import android.content.Intent;
import android.util.Log;

import com.letsgovpn.app.MainActivity;

import state.ServiceStatus;
import io.flutter.plugin.common.MethodChannel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ServiceCloseCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MethodChannel.Result result;

    public ServiceCloseCoroutine(MethodChannel.Result resultCallback, Continuation continuation) {
        super(2, continuation);
        this.result = resultCallback;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new ServiceCloseCoroutine(this.result, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        ServiceCloseCoroutine coroutine = (ServiceCloseCoroutine) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object resumeResult) {
        ResultKt.throwOnFailure(resumeResult);
        MethodChannel.Result resultCallback = this.result;
        try {
            MainActivity activity = MainActivityLocator.get();
            activity.resetState();
            // Holding ServiceLock.LOCK keeps the clear from interleaving with other code that
            // synchronizes on the same object.
            synchronized (ServiceLock.LOCK) {
                ServiceLock.clear();
            }
            // A service that is not Started only logs a warning; the broadcast and the true reply
            // still follow.
            if (activity.serviceStatus.current() != ServiceStatus.Started) {
                Log.w("A/MethodHandler", "service is not running");
            }
            // setPackage restricts delivery to receivers inside this app's package.
            AppContext.get().sendBroadcast(new Intent("com.letsgovpn.app.SERVICE_CLOSE").setPackage(AppContext.get().getPackageName()));
            // Reached only when every earlier step completed without throwing.
            resultCallback.success(Boolean.TRUE);
        } catch (Throwable e) {
        }
        return Unit.INSTANCE;
    }
}
