/*
 * Serializable lookup result whose only field, carrier, defaults to null when absent.
 */
package app.login.model

import kotlinx.serialization.Serializable

@Serializable
data class Lookup(val carrier: String? = null)
