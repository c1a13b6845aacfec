/*
 * Pairs a layout direction with a string map; serializable with kotlinx only, not Parcelable.
 */
package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Localization(
    val layoutDirection: Directionality,
    val strings: Map<String, String>
) {
    companion object {
        /**
         * Shared value with left-to-right direction and no strings.
         */
        val EMPTY = Localization(
            layoutDirection = Directionality.LTR,
            strings = emptyMap()
        )
    }
}
