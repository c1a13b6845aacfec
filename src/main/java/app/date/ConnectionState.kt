package app.date

/**
 * Network state of the device. A connected network is also an available one; [Available.type]
 * tells the transport: 1 Wi-Fi, 2 mobile, 3 ethernet.
 */
sealed class ConnectionState {
    open class Available(val type: Int) : ConnectionState() {
        val networkType: Int
            get() = type
    }

    class Connected(type: Int) : Available(type)

    data object Disconnected : ConnectionState()
}
