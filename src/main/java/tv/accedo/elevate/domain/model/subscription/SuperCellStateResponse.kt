package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * Answer of the gateway's SuperCell state call: the user's eligibility, the package the offer
 * grants, and where a not-eligible user is sent to log in.
 */
@Serializable
data class SuperCellStateResponse(
    val status: EligibilityStatus? = null,
    val packageType: PackageType = PackageType.Free,
    val redirectionUrl: String? = null,
)
