/*
 * Declares the call that activates a subscription from a purchase's user, product, order, token
 * and package name.
 */
package app.usecase

import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * Use case implemented by SetActiveSubscriptionUseCase.
 */
interface SubscriptionActivator {
    suspend operator fun invoke(userId: String, productId: String, orderId: String, purchaseToken: String, packageName: String): Result<SubscriptionResponse>
}
