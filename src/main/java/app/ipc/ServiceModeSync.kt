/*
 * Brings the service in line with the stored service mode once the activity reports it is ready.
 * It reduces the stored preference to vpn or proxy, updates ServiceState.currentMode and notifies
 * the mode observer on a change. Then, on the main thread, it runs the VPN permission step in vpn
 * mode and starts the service.
 */
package app.ipc

import android.content.Intent
import com.letsgovpn.app.Application
import com.letsgovpn.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceModeSync(private val activity: MainActivity) {
    suspend fun sync() {
        if (!activity.serviceReady) return
        val mode = try {
            val storedMode = ServiceState.preferences().getString("flutter.service-mode", "vpn")!!
            // Any stored value other than vpn maps to proxy, and a read error also gives proxy.
            if (storedMode == "vpn") "vpn" else "proxy"
        } catch (e: Exception) {
            "proxy"
        }
        val changed = if (ServiceState.currentMode == mode) {
            false
        } else {
            ServiceState.currentMode = mode
            true
        }
        if (changed) activity.modeObserver.onModeChanged()
        // The preference is read again here instead of using mode. A true result from
        // VpnPermissionCoroutine ends sync before the service is started.
        if (ServiceState.preferences().getString("flutter.service-mode", "vpn")!! == "vpn") {
            if (withContext(Dispatchers.Main, VpnPermissionCoroutine(activity, null) as suspend CoroutineScope.() -> Boolean)) return
        }
        val intent = Intent(Application.getInstance(), ServiceState.serviceClass())
        // Only a true result marks the service as started.
        if (withContext(Dispatchers.Main, StartServiceCoroutine(activity, intent, null) as suspend CoroutineScope.() -> Boolean)) ServiceState.setServiceStarted(
            true
        )
    }
}
