/*
 * Serializable holder for an optional carrier string, which stays null when the field is absent.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class Lookup(
    val carrier: String? = null
)
