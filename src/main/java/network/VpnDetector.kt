/*
 * Reports whether traffic runs over a VPN, either once from the active network or as a flow that
 * starts with that check, follows VPN networks until collection ends, and skips repeated values.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import flow.FlagHolder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether the device's traffic goes through a VPN: read from the active network, or followed
 * through the VPN networks' comings and goings.
 */
class VpnDetector(private val connectivityManager: ConnectivityManager) : FlagHolder {

    /**
     * A missing active network or missing capabilities yields null, and null == true is false.
     */
    override fun isEnabled(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

    override fun getEnabledFlow(): Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                // Another VPN may remain after one is lost, so the active network is checked again
                // rather than sending false.
                trySend(isEnabled())
            }
        }
        // Builder requests carry NOT_VPN by default; without removing it, no VPN network would
        // ever match.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        trySend(isEnabled())
        connectivityManager.registerNetworkCallback(request, callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
