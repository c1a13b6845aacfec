package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

/**
 * Text direction of a localization; its name is turned into a layout direction by the UI.
 */
@Serializable
enum class Directionality { LTR, RTL }

/**
 * The directionality named by [type] (an upper-case name); anything else gives LTR.
 */
fun getDirectionalityType(type: String): Directionality =
    Directionality.entries.firstOrNull { it.name == type } ?: Directionality.LTR
