package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Ids of the CMS pages that open from fixed places in the app.
 */
@Serializable
data class SpecialPagesEntries(
    val privacyPage: String = "",
    val termsAndConditionsPage: String = "",
)
