/*
 * Activates a subscription by forwarding the user, product, order, purchase token and package name
 * unchanged to the gateway in one suspending call and returning its Result.
 */
package app.usecase.impl

import accountrepository.SubscriptionRepositoryImpl
import app.repository.GatewayService
import app.usecase.SubscriptionActivator
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

class SetActiveSubscriptionUseCase(
    service: SubscriptionRepositoryImpl,
) : SubscriptionActivator {
    /**
     * Storing the repository as GatewayService limits this class to that interface's methods.
     */
    private val service: GatewayService = service

    override suspend operator fun invoke(
        userId: String,
        productId: String,
        orderId: String,
        purchaseToken: String,
        packageName: String,
    ): Result<SubscriptionResponse> =
        service.setActiveSubscription(userId, productId, orderId, purchaseToken, packageName)
}
