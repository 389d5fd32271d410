/*
 * Asks the user for VPN permission when needed and returns whether a permission request was made.
 * VpnService.prepare returns an intent while consent is missing, and that intent is launched
 * through the activity's vpnPermissionLauncher; a null intent means consent already exists.
 */
package app.ipc;

import state.ErrorCode;

import android.content.Intent;
import android.net.VpnService;

import com.letsgovpn.app.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VpnPermissionCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final MainActivity activity;

    public VpnPermissionCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new VpnPermissionCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((VpnPermissionCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        MainActivity mainActivity = this.activity;
        ResultKt.throwOnFailure(result);
        // Starts true; only the null-intent branch sets it false.
        boolean requested = true;
        try {
            Intent prepareIntent = VpnService.prepare(mainActivity);
            if (prepareIntent != null) {
                mainActivity.vpnPermissionLauncher.launch(prepareIntent);
            } else {
                // For example, on a later start after the user has already approved, prepare gives
                // null and the result is false.
                requested = false;
            }
        } catch (Exception e) {
            // A failure in prepare or launch resets the activity's state and reports it under
            // ErrorCode.RequestVPNPermission with the exception's message.
            mainActivity.resetState();
            mainActivity.reportError(ErrorCode.RequestVPNPermission, e.getMessage());
        }
        return requested;
    }
}
