package app.ipc

import android.app.Service
import android.content.SharedPreferences
import service.ProxyService
import service.VpnTunnelService
import settings.Settings

/** What the app side knows of the service: the chosen mode and its service class. */
object ServiceState {
    /** "vpn" or "proxy", as ServiceModeSync last read it; null before the first sync. */
    @Volatile
    var currentMode: String? = null

    fun preferences(): SharedPreferences = Settings.preferences()

    fun serviceClass(): Class<out Service> {
        val mode = currentMode ?: preferences().getString("flutter.service-mode", "vpn")
        return if (mode == "vpn") VpnTunnelService::class.java else ProxyService::class.java
    }

    fun setServiceStarted(started: Boolean) = Settings.setServiceEnabled(started)
}
