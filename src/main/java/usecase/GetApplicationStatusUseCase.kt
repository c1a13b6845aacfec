package usecase

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/** Asks the control service whether the application is active. */
interface GetApplicationStatusUseCase {
    suspend operator fun invoke(): ApplicationStatus
}
