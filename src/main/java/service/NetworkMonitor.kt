package service

import android.net.Network
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/** A change of the device's default network, as ConnectivityManager reports it. */
sealed class NetworkEvent(val network: Network)

class NetworkAvailable(network: Network) : NetworkEvent(network)

class NetworkChanged(network: Network) : NetworkEvent(network)

class NetworkLost(network: Network) : NetworkEvent(network)

/**
 * Carries network events from NetworkChangeCallback to the running service. Sends never block: once
 * 64 events wait unread, the oldest one is dropped.
 */
object NetworkMonitor {
    val events = Channel<NetworkEvent>(64, BufferOverflow.DROP_OLDEST)
}
