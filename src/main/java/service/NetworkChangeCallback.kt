/*
 * Forwards every ConnectivityManager callback (network available, capabilities changed and lost)
 * as an event to NetworkMonitor.events.
 */
package service

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.runBlocking

object NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // runBlocking lets this non-suspending callback call the suspending send, and the callback
        // thread waits until send returns.
        runBlocking {
            NetworkMonitor.events.send(NetworkAvailable(network))
        }
    }

    override fun onCapabilitiesChanged(
        network: Network, networkCapabilities: NetworkCapabilities
    ) {
        runBlocking {
            NetworkMonitor.events.send(NetworkChanged(network))
        }
    }

    override fun onLost(network: Network) {
        runBlocking {
            NetworkMonitor.events.send(NetworkLost(network))
        }
    }

}
