/*
 * Keeps a VPN's underlying network in step with the device's default network while the service
 * status is Started. start registers NetworkChangeCallback and launches an IO coroutine that
 * drains NetworkMonitor.events into onNetworkEvent. stop cancels that coroutine, unregisters the
 * callback and forgets the network. Both methods lock the controller, and a non-null job marks it
 * as running, so a repeated start does nothing.
 */
package service

import android.app.Service
import android.net.ConnectivityManager
import android.net.Network
import android.net.VpnService
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.ServiceStatus
import utils.StatusLiveData

/**
 * While the core runs, follows the default network: registers NetworkChangeCallback and takes up
 * NetworkMonitor.events; a VPN service routes over that network.
 */
class CoreController(private val status: StatusLiveData, private val service: Service) {
    /**
     * Volatile because the IO coroutine and stop write it from different threads.
     */
    @Volatile
    var defaultNetwork: Network? = null
        private set
    private var job: Job? = null
    /**
     * Set only after registration succeeded, so stop never unregisters a callback that was not
     * registered.
     */
    private var callbackRegistered = false

    /** Only while Started: a stop that came first (during the start) wins. */
    @Synchronized
    fun start() {
        if (job != null || status.current() != ServiceStatus.Started) return
        try {
            service.getSystemService(ConnectivityManager::class.java)!!.registerDefaultNetworkCallback(NetworkChangeCallback)
            callbackRegistered = true
        } catch (e: RuntimeException) {
            Log.w("A/CoreController", "network callback not registered: ${e.message}")
        }
        // The collector is launched even when registration failed, so any events already queued
        // are still consumed.
        job = GlobalScope.launch(Dispatchers.IO) {
            for (event in NetworkMonitor.events) onNetworkEvent(event)
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
        if (callbackRegistered) {
            runCatching { service.getSystemService(ConnectivityManager::class.java)!!.unregisterNetworkCallback(NetworkChangeCallback) }
            callbackRegistered = false
        }
        // Cleared last, so a later start begins with no network until an event arrives.
        defaultNetwork = null
    }

    private fun onNetworkEvent(event: NetworkEvent) {
        // Events outside Started are dropped without touching defaultNetwork.
        if (status.current() != ServiceStatus.Started) return
        // A loss of some other network keeps the current one. After Available(A), Changed(B) and
        // Lost(A), the network stays B.
        when (event) {
            is NetworkAvailable, is NetworkChanged -> defaultNetwork = event.network
            is NetworkLost -> if (defaultNetwork == event.network) defaultNetwork = null
        }
        Log.d("A/CoreController", "default network: $defaultNetwork")
        // Only a VpnService is updated, with null when no network is known. Failures of the call
        // are swallowed.
        runCatching { (service as? VpnService)?.setUnderlyingNetworks(defaultNetwork?.let { arrayOf(it) }) }
    }
}
