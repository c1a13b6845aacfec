package usecase

import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse

/** Whether a SuperCell user, reached through the named ISP, may claim the premium offer. */
interface CheckSuperCellEligibilityUseCase {
    suspend operator fun invoke(superCellUsername: String, ispName: String): Result<SuperCellStateResponse>
}
