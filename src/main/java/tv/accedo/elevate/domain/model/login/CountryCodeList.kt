/*
 * Wraps country codes under a "list" key; a missing key decodes as an empty list.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class CountryCodeList(
    val list: List<CountryCode> = emptyList()
)
