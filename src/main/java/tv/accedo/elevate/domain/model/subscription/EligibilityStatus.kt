package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * SuperCell offer state of a user, as the gateway reports it.
 */
@Serializable
enum class EligibilityStatus { ELIGIBLE, NOT_ELIGIBLE, CLAIMED }
