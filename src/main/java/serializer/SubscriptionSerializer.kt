package serializer

import kotlinx.serialization.KSerializer
import tv.accedo.elevate.domain.model.subscription.Subscription

/** The gateway's Subscription, registered as a contextual serializer of the middleware client. */
class SubscriptionSerializer : KSerializer<Subscription> by Subscription.serializer()
