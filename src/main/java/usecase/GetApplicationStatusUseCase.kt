package usecase

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Asks the control service for the application's status (active or in maintenance).
 */
interface GetApplicationStatusUseCase {
    suspend operator fun invoke(): ApplicationStatus
}
