/*
 * Content token use case forwarding both ids to the subscription repository and returning its
 * token result.
 */
package app.usecase.impl

import accountrepository.SubscriptionRepositoryImpl
import app.usecase.StarzplayContentToken

class StarzplayContentTokenImpl(
    private val tokenRepository: SubscriptionRepositoryImpl,
) : StarzplayContentToken {
    override suspend fun getContentToken(starzId: String, contentId: String) =
        tokenRepository.getStarzplayContentToken(starzId, contentId)
}
