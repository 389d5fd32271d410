/*
 * Bridges the status LiveData to remote clients over a raw Binder. Incoming transactions are
 * decoded by hand in onTransact, and outgoing notifications go through broadcast to each
 * registered ServiceCallback. The observer attaches in init and detaches in close, which also
 * kills the callback list. Both service classes call close when they are destroyed.
 */
package service

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteCallbackList
import android.util.Log
import androidx.lifecycle.Observer
import app.ipc.ServiceCallback
import app.ipc.ServiceCallbackProxy
import org.json.JSONObject
import state.ErrorCode
import state.ServiceStatus
import utils.StatusLiveData

/**
 * The service's binder (IService, the other end of ServiceProxy: getStatus 1, registerCallback 2,
 * unregisterCallback 3). It follows the service status and tells every registered callback of each
 * change (onStateChanged), of alerts (onEvent) and of a loaded config (onConfigUpdated).
 */
class StatusObserver(private val status: StatusLiveData) : Binder(), Observer<ServiceStatus> {
    private val callbacks = RemoteCallbackList<ServiceCallback>()
    /**
     * Last status sent, so a repeated value from the LiveData is not broadcast again.
     */
    private var reported: ServiceStatus? = null

    init {
        status.observeForever(this)
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in 1..3) return super.onTransact(code, data, reply, flags)
        // Parcel.enforceInterface throws SecurityException when the caller's interface token
        // differs from DESCRIPTOR.
        data.enforceInterface(DESCRIPTOR)
        when (code) {
            1 -> {
                reply?.writeNoException()
                // The status goes out as its ordinal, so reordering ServiceStatus changes what
                // clients read. Started is 2.
                reply?.writeInt(status.current().ordinal)
            }
            2 -> {
                // Each registration wraps the caller's binder in a new ServiceCallbackProxy.
                callbacks.register(proxy(data.readStrongBinder()))
                reply?.writeNoException()
            }
            else -> callbacks.unregister(proxy(data.readStrongBinder()))
        }
        return true
    }

    override fun onChanged(value: ServiceStatus) {
        if (value == reported) return
        reported = value
        broadcast { it.onStateChanged(value.ordinal) }
    }

    /**
     * The message is sent as a JSON object with one "message" key, holding JSON null when the
     * message is null.
     */
    fun alert(code: ErrorCode, message: String?) =
        broadcast { it.onEvent(code.ordinal, JSONObject().put("message", message ?: JSONObject.NULL).toString()) }

    fun configUpdated() = broadcast { it.onConfigUpdated() }

    fun close() {
        status.removeObserver(this)
        callbacks.kill()
    }

    /**
     * Synchronized because RemoteCallbackList allows one broadcast at a time; calling
     * beginBroadcast again before finishBroadcast throws.
     */
    @Synchronized
    private fun broadcast(call: (ServiceCallback) -> Unit) {
        val count = callbacks.beginBroadcast()
        try {
            for (i in 0 until count) {
                // A failing callback is logged and skipped, so the remaining clients still hear
                // the change.
                try {
                    call(callbacks.getBroadcastItem(i))
                } catch (e: Exception) {
                    Log.w("A/StatusObserver", "callback failed: ${e.message}")
                }
            }
        } finally {
            // In finally so that every beginBroadcast is matched even when the loop throws;
            // otherwise the next broadcast would fail.
            callbacks.finishBroadcast()
        }
    }

    private fun proxy(binder: IBinder) = ServiceCallbackProxy().apply { remote = binder }

    companion object {
        const val DESCRIPTOR = "com.letsgovpn.app.IService"
    }
}
