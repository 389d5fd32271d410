/*
 * Dispatches service channel calls by name. setup stores the directories and the gRPC port. Start,
 * stop and restart drive the service in coroutines on the activity's scope, and the key exchange
 * calls hand the reply to their coroutine classes. Start and restart share ServiceLock, so another
 * call answers false while one of them runs. A name matching no MethodCommand answers
 * notImplemented.
 */
package app.ipc

import android.util.Log
import androidx.lifecycle.Observer
import com.letsgovpn.app.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import state.ServiceStatus
import kotlin.coroutines.resume

/** The service method channel: runs the MethodCommand whose getMethod() is the call's name. */
@Suppress("UNCHECKED_CAST")
class MethodHandler(private val activity: MainActivity) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, reply: MethodChannel.Result) {
        when (MethodCommand.values().firstOrNull { it.method == call.method }) {
            MethodCommand.Setup -> setup(call, reply)
            MethodCommand.Start -> activity.scope.launch {
                try {
                    reply.success(start("start"))
                } catch (e: Exception) {
                    reply.error("START_FAILED", e.message, null)
                }
            }
            MethodCommand.Stop -> activity.scope.launch(block = close(reply))
            MethodCommand.Restart -> activity.scope.launch { restart(reply) }
            MethodCommand.AddGrpcClientPublicKey -> activity.scope.launch { PublicKeyCoroutine(reply, call).run() }
            MethodCommand.GetGrpcServerPublicKey ->
                activity.scope.launch(block = ServerPublicKeyCoroutine(reply, null) as suspend CoroutineScope.() -> Unit)
            null -> reply.notImplemented()
        }
    }

    /** Keeps the folders and the gRPC port that BoxService reads; from then on the service is ready. */
    private fun setup(call: MethodCall, reply: MethodChannel.Result) {
        // A missing or non-string argument maps to null and fails the check below.
        val dirs = listOf("base_dir", "working_dir", "tmp_dir").associateWith { call.argument(it) as? String }
        val port = call.argument("grpc_port") as? Number
        // Blank directories and ports outside 1..65535 are refused. For example, grpc_port 70000
        // answers INVALID_ARGUMENTS and nothing is stored.
        if (dirs.values.any { it.isNullOrBlank() } || port == null || port.toInt() !in 1..65535) {
            reply.error("INVALID_ARGUMENTS", "setup needs base_dir, working_dir, tmp_dir and grpc_port", null)
            return
        }
        val editor = ServiceState.preferences().edit()
        dirs.forEach { (key, dir) -> editor.putString(key, dir) }
        editor.putInt("grpc_port", port.toInt()).apply()
        activity.serviceReady = true
        reply.success(true)
    }

    /** Answers true once the service was asked to start, false while VPN consent is pending or a start runs. */
    private suspend fun start(method: String): Boolean {
        // The lock is not waited for: a start arriving while another holds it answers false at
        // once.
        if (!ServiceLock.tryAcquire(method)) return false
        try {
            activity.pendingStart = true
            ServiceModeSync(activity).sync()
            // pendingStart was raised just before the sync. So started is true only if something
            // during the sync cleared it again and setup has marked the service ready.
            val started = activity.serviceReady && !activity.pendingStart
            // While VPN permission is still awaited, the flag stays raised and the start stays
            // pending beyond this call.
            if (!activity.awaitingVpnPermission) activity.pendingStart = false
            if (started) activity.modeObserver.connect()
            return started
        } finally {
            ServiceLock.release(method)
        }
    }

    private fun close(reply: MethodChannel.Result) = ServiceCloseCoroutine(reply, null) as suspend CoroutineScope.() -> Unit

    /** Stop, wait (up to 10 s) for Stopped, then start again. */
    private suspend fun restart(reply: MethodChannel.Result) {
        val closed = CompletableDeferred<Unit>()
        // Invoking the stop body directly runs it inside this coroutine. closed is complete
        // afterwards only if the stop replied before returning; otherwise the restart fails.
        close(object : MethodChannel.Result {
            override fun success(result: Any?) { closed.complete(Unit) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { closed.complete(Unit) }
            override fun notImplemented() { closed.complete(Unit) }
        }).invoke(activity.scope)
        if (!closed.isCompleted) {
            reply.error("RESTART_FAILED", "the service could not be stopped", null)
            return
        }
        // A timeout only logs, and the start is tried anyway.
        if (withTimeoutOrNull(10_000) { awaitStatus(ServiceStatus.Stopped) } == null) Log.w("A/MethodHandler", "restart: no Stopped yet")
        try {
            reply.success(start("restart"))
        } catch (e: Exception) {
            reply.error("RESTART_FAILED", e.message, null)
        }
    }

    /**
     * Suspends until the status LiveData reports the wanted value. A value it already holds is
     * delivered on registration, so a status that is already Stopped resumes at once.
     */
    private suspend fun awaitStatus(status: ServiceStatus) = suspendCancellableCoroutine { cont ->
        val live = activity.serviceStatus
        val observer = object : Observer<ServiceStatus> {
            override fun onChanged(value: ServiceStatus) {
                if (value != status) return
                live.removeObserver(this)
                if (cont.isActive) cont.resume(Unit)
            }
        }
        live.observeForever(observer)
        // Removal is posted to the UI thread because LiveData accepts observer changes only on the
        // main thread.
        cont.invokeOnCancellation { activity.runOnUiThread { live.removeObserver(observer) } }
    }
}
