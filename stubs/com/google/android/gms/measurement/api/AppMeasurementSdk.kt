// Stand-in for the measurement SDK's public API: logged events reach the registered listeners.
package com.google.android.gms.measurement.api

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class AppMeasurementSdk {
    fun interface OnEventListener {
        fun onEvent(origin: String, name: String, params: Bundle, timestamp: Long)
    }

    private val listeners = CopyOnWriteArrayList<OnEventListener>()

    fun a(listener: OnEventListener) {
        listeners.addIfAbsent(listener)
    }

    fun logEvent(origin: String, name: String, params: Bundle) {
        val timestamp = System.currentTimeMillis()
        for (listener in listeners) listener.onEvent(origin, name, params, timestamp)
    }
}
