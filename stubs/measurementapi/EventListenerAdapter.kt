// Stand-in for the analytics connector's SDK listener: events the bridge watches are passed on.
package measurementapi

import analytics.AnalyticsEventListener
import android.os.Bundle
import app.bridge.PluginBridge
import com.google.android.gms.measurement.api.AppMeasurementSdk

class EventListenerAdapter(private val bridge: PluginBridge, private val kind: Int) : AppMeasurementSdk.OnEventListener {
    override fun onEvent(origin: String, name: String, params: Bundle, timestamp: Long) {
        val watched = bridge.target as Set<*>? ?: return
        if (!watched.contains(name)) return
        val extras = Bundle()
        extras.putString("events", name)
        (bridge.delegate as AnalyticsEventListener).onMessageTriggered(2, extras)
    }
}
