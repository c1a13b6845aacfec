package app.config

import status.ApplicationStatusCodes
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

internal class ApplicationStatusFetch(
    private val repository: AccedoControlRepositoryImpl
) {

    /**
     * Failures from the status request are not caught here, so they reach the caller.
     */
    suspend operator fun invoke(): ApplicationStatus {
        // Only the service's first status value means active; anything else is treated as maintenance.
        return when (repository.accedoControlService.getApplicationStatus().status) {
            ApplicationStatusCodes.ACTIVE -> ApplicationStatus.ACTIVE
            else -> ApplicationStatus.MAINTENANCE
        }
    }
}
