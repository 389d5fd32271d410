// Stand-in for Firebase Performance's Trace: start/stop times, attributes and metrics, kept locally.
package com.google.firebase.perf.metrics

import android.os.SystemClock

class Trace(val name: String, transport: Any?, clock: Any?, stateMonitor: Any?) {
    val attributes = LinkedHashMap<String, String>()
    val metrics = LinkedHashMap<String, Long>()
    var startTime = -1L
        private set
    var endTime = -1L
        private set

    fun start() {
        if (startTime < 0) startTime = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startTime >= 0 && endTime < 0) endTime = SystemClock.elapsedRealtime()
    }

    /**
     * Stores any pair, whereas Firebase Performance allows at most five attributes per trace.
     */
    fun putAttribute(key: String, value: String) {
        attributes[key] = value
    }

    fun putMetric(key: String, value: Long) {
        metrics[key] = value
    }
}
