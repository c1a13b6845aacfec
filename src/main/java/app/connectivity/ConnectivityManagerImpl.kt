/*
 * Turns Android default-network callbacks into a flow of connection states and also answers
 * one-off state queries. Each callback ignores its own arguments: 150 ms later it asks the manager
 * for the current state through resolveState. Repeats with the same type name, or two disconnected
 * states in a row, are dropped. ConnectionStateFlow then tracks analytics for each state that
 * remains before passing it on.
 */
package app.connectivity

import analytics.Analytics2
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.date.ConnectionState
import flow.StateHolder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * callbackFlow is cold, so each collector of getStateFlow registers its own callback and sends its
 * own analytics events.
 */
class ConnectivityManagerImpl(
    val manager: ConnectivityManager
) : StateHolder {

    private val connectionStateFlow: Flow<ConnectionState> =
        ConnectionStateFlow(
            flow = callbackFlow {
                val callback = object : ConnectivityManager.NetworkCallback() {
                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        // Runs in the producer scope, so pending sends are cancelled with the
                        // flow; several quick callbacks can each send the same state.
                        launch {
                            delay(150)
                            channel.send(resolveState(manager))
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        launch {
                            delay(150)
                            channel.send(resolveState(manager))
                        }
                    }

                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        launch {
                            delay(150)
                            channel.send(resolveState(manager))
                        }
                    }
                }
                // Keeps the flow open until the collector cancels; only then is the callback
                // unregistered.
                manager.registerDefaultNetworkCallback(callback)
                awaitClose {
                    manager.unregisterNetworkCallback(callback)
                }
            }.distinctUntilChanged { oldState, newState ->
                // Two states are equivalent when both are connected with the same
                // connection type, or when both are disconnected
                oldState is ConnectionState.Connected && newState is ConnectionState.Connected && ConnectionType.nameOf(oldState.type) == ConnectionType.nameOf(newState.type)
                        || oldState is ConnectionState.Disconnected && newState is ConnectionState.Disconnected
            }.cancellable()
        )

    /**
     * Every call returns the same flow object.
     */
    override fun getStateFlow(): Flow<ConnectionState> = connectionStateFlow

    /**
     * Queries the manager directly and does not emit anything on the state flow.
     */
    override fun getCurrentState(): ConnectionState =
        resolveState(manager)

    /**
     * Starts as Disconnected and changes only when an active network with INTERNET capability has
     * a known legacy type: mobile gives Connected(2), Wi-Fi Connected(1), Ethernet Connected(3).
     * No active network, missing capabilities or another type leaves it Disconnected.
     */
    fun resolveState(manager: ConnectivityManager): ConnectionState {
        var state: ConnectionState = ConnectionState.Disconnected
        val connectionCapabilitiesEstablished =
            manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        val connectionInfoReady = connectionCapabilitiesEstablished?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) ?: false
        if (connectionInfoReady) {
            @Suppress("DEPRECATION")
            val connectionInfo = this.manager.activeNetworkInfo
            connectionInfo?.let {
                state = when (it.type) {
                    ConnectivityManager.TYPE_MOBILE -> ConnectionState.Connected(2)
                    ConnectivityManager.TYPE_WIFI -> ConnectionState.Connected(1)
                    ConnectivityManager.TYPE_ETHERNET -> ConnectionState.Connected(3)
                    else -> ConnectionState.Disconnected
                }
            }
        }
        return state
    }


    private class ConnectionStateFlow(
        private val flow: Flow<ConnectionState>
    ) : Flow<ConnectionState> {
        /**
         * Collects the inner flow, so it only runs while someone collects the outer one.
         */
        override suspend fun collect(collector: FlowCollector<ConnectionState>) {
            flow.collect { connectionState ->
                if (connectionState is ConnectionState.Connected) {
                    // A connected state records two events: availability, then the type name.
                    Analytics2.instance().track {
                        name = "connection.available"
                    }
                    val connectionType = connectionState.type
                    Analytics2.instance().track {
                        name = "connection.change.type"
                        put("networkType", ConnectionType.nameOf(connectionType))
                    }
                } else if (connectionState is ConnectionState.Disconnected) {
                    Analytics2.instance().track {
                        name = "connection.lost"
                    }
                }
                // Analytics is tracked before the collector gets the state.
                collector.emit(connectionState)
            }
        }
    }

}
