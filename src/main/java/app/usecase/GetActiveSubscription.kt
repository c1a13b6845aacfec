package app.usecase

import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

/**
 * Use case implemented by GetActiveSubscriptionImpl.
 */
interface GetActiveSubscription {
    suspend operator fun invoke(): Result<ActiveSubscriptionResponse>
}
