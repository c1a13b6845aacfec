/*
 * Holds a serialized registration time as date, timezone and timezone_type, each of which may be
 * null.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisteredOn (

    val date: String?,
    val timezone: String?,
    @SerialName("timezone_type")
    val timezoneType: Int?

)
