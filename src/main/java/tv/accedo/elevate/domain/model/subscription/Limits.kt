/*
 * Serializable limits with four nullable string fields, each mapped through SerialName to a
 * snake_case key that differs from its property name.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Limits(
    @SerialName("rx_bytes")
    val rxBytes: String?,
    @SerialName("rxtx_bytes")
    val rxtxBytes: String?,
    @SerialName("tx_bytes")
    val txBytes: String?,
    @SerialName("uptime_seconds")
    val uptimeSeconds: String?
)
