package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The CMS description of the subscription plans screen.
 */
@Serializable
data class SubscriptionOptions(
    val actionButton: ActionButton? = null,
    val closeButton: CloseButton? = null,
    val header: Header? = null,
    val subscriptionOptions: Plans? = null,
    val globalFeatures: GlobalFeature? = null,
)
