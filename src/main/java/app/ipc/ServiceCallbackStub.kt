/*
 * Decodes calls arriving on the client's callback binder and forwards them to the ServiceCallback
 * methods a subclass implements.
 */
package app.ipc

import android.os.Binder
import android.os.IBinder
import android.os.Parcel

/**
 * The client's callback binder (IServiceCallback, the other end of ServiceCallbackProxy:
 * onStateChanged 1, onEvent 2, onConfigUpdated 4).
 */
abstract class ServiceCallbackStub : Binder(), ServiceCallback {
    override fun asBinder(): IBinder = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Any other code, including the framework's own, goes to Binder's default handling.
        if (code != 1 && code != 2 && code != 4) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        when (code) {
            1 -> onStateChanged(data.readInt())
            // A null event payload is passed on as an empty JSON object.
            2 -> onEvent(data.readInt(), data.readString() ?: "{}")
            else -> {
                // The config list is read off the parcel but not passed on.
                data.createStringArrayList()
                onConfigUpdated()
            }
        }
        reply?.writeNoException()
        return true
    }

    companion object {
        const val DESCRIPTOR = "com.letsgovpn.app.IServiceCallback"
    }
}
