package com.letsgovpn.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import app.ipc.ServiceApi
import app.ipc.ServiceCallbackStub
import app.ipc.ServiceProxy
import app.ipc.ServiceState
import app.ipc.StartServiceCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import state.ErrorCode
import state.ServiceStatus

/**
 * MainActivity's link to the running service: binds to it, registers a callback through ServiceProxy,
 * and mirrors its status and alerts into the activity's LiveData. It is also the activity's mode
 * observer: a mode change moves the binding to the other service class.
 */
class ServiceConnector(private val activity: MainActivity) : ServiceConnection {
    private var bound: Class<*>? = null
    private var service: ServiceApi? = null

    private val callback = object : ServiceCallbackStub() {
        override fun onStateChanged(state: Int) = activity.serviceStatus.setStatus(ServiceStatus.entries[state])

        override fun onEvent(id: Int, json: String) {
            val event = JSONObject(json)
            activity.reportError(ErrorCode.entries[id], if (event.isNull("message")) null else event.getString("message"))
        }

        override fun onConfigUpdated() {
            Log.d(TAG, "service loaded its config")
        }
    }

    fun connect() {
        if (bound != null) return
        val serviceClass = ServiceState.serviceClass()
        if (activity.bindService(Intent(activity, serviceClass), this, Context.BIND_AUTO_CREATE)) bound = serviceClass
    }

    fun disconnect() {
        service?.let { runCatching { it.unregisterCallback(callback) } }
        service = null
        if (bound != null) {
            activity.unbindService(this)
            bound = null
        }
    }

    fun onModeChanged() {
        if (bound != null && bound != ServiceState.serviceClass()) {
            disconnect()
            connect()
        }
    }

    /** After VPN consent: starts the service that the pending start asked for. */
    fun startAfterConsent() {
        activity.scope.launch {
            val intent = Intent(activity, ServiceState.serviceClass())
            @Suppress("UNCHECKED_CAST")
            val start = StartServiceCoroutine(activity, intent, null) as suspend CoroutineScope.() -> Boolean
            if (withContext(Dispatchers.Main, start)) {
                ServiceState.setServiceStarted(true)
                connect()
            }
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        if (binder == null) {
            // The service gave no binder: drop this binding so that a later connect tries again.
            disconnect()
            return
        }
        val api = ServiceProxy().apply { remote = binder }
        api.registerCallback(callback)
        service = api
        activity.serviceStatus.setStatus(ServiceStatus.entries[api.status])
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        activity.serviceStatus.setStatus(ServiceStatus.Stopped)
    }

    private companion object {
        const val TAG = "A/ServiceConnector"
    }
}
