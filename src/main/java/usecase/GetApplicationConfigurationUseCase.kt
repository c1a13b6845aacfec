package usecase

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Builds the application configuration from the CMS, or gives the cached one when that fails.
 */
interface GetApplicationConfigurationUseCase {
    suspend operator fun invoke(): ApplicationConfiguration
}
