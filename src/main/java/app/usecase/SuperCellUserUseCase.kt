/*
 * Declares the call that looks up a SuperCell user by account and customer id.
 */
package app.usecase

import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * Use case implemented by UserSuperCellImpl.
 */
interface SuperCellUserUseCase {
    suspend operator fun invoke(accountId: String, customerId: String): Result<SuperCellUserResponse>
}
