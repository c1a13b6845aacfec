package app.connectivity

/**
 * Transport of a connected network. [app.date.ConnectionState.Available.type] holds it as an int:
 * 1 Wi-Fi, 2 mobile, 3 ethernet (ordinal + 1).
 */
enum class ConnectionType {
    WIFI, MOBILE, ETHERNET;

    companion object {
        fun nameOf(type: Int): String = entries[type - 1].name
    }
}
