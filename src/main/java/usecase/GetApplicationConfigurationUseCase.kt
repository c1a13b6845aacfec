package usecase

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** Loads the application configuration from the CMS (the cached one when that fails). */
interface GetApplicationConfigurationUseCase {
    suspend operator fun invoke(): ApplicationConfiguration
}
