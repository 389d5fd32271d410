/*
 * Coroutine body that asks Mobile for the server public key and answers a Flutter MethodChannel
 * result with it, or with an error code when the call throws. invoke builds a fresh instance
 * through create and runs invokeSuspend at once; there is no suspension point, so the whole body
 * completes within that call.
 */
package app.ipc;

import com.zenbefen.core.mobile.Mobile;

import io.flutter.plugin.common.MethodChannel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ServerPublicKeyCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MethodChannel.Result result;

    public ServerPublicKeyCoroutine(MethodChannel.Result resultCallback, Continuation continuation) {
        super(2, continuation);
        this.result = resultCallback;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance that shares the same result callback.
        return new ServerPublicKeyCoroutine(this.result, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        ServerPublicKeyCoroutine coroutine = (ServerPublicKeyCoroutine) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object resumeResult) {
        // Rethrows if the coroutine was resumed with a failure, before any reply is sent.
        ResultKt.throwOnFailure(resumeResult);
        MethodChannel.Result resultCallback = this.result;
        // The catch takes any Throwable, so even an Error from the key lookup becomes an error
        // reply carrying the throwable's message.
        try {
            resultCallback.success(Mobile.getServerPublicKey());
        } catch (Throwable e) {
            // The failure is reported, so the caller is not left waiting.
            resultCallback.error("GET_SERVER_PUBLIC_KEY_FAILED", e.getMessage(), null);
        }
        return Unit.INSTANCE;
    }
}
