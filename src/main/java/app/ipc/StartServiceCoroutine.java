/*
 * Starts the foreground service with the held intent, but only when the activity has a pending
 * start request, returning TRUE if it started and FALSE otherwise. invoke creates a fresh instance
 * and returns invokeSuspend's Boolean directly, as the body never suspends.
 */
package app.ipc;

import android.content.Intent;

import com.letsgovpn.app.MainActivity;

import androidx.core.content.ContextCompat;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartServiceCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final MainActivity activity;
    public final Intent intent;

    public StartServiceCoroutine(MainActivity mainActivity, Intent intent, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.intent = intent;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new StartServiceCoroutine(this.activity, this.intent, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((StartServiceCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object resumeResult) {
        ResultKt.throwOnFailure(resumeResult);
        if (!this.activity.pendingStart) {
            return Boolean.FALSE;
        }
        // The flag is cleared before starting, so a second run for the same request returns FALSE
        // instead of starting the service again.
        this.activity.pendingStart = false;
        // ContextCompat uses startForegroundService on API 26 and above and plain startService
        // below.
        ContextCompat.startForegroundService(this.activity, this.intent);
        return Boolean.TRUE;
    }
}
