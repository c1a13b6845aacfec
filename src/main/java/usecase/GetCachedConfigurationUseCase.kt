package usecase

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** The application configuration last stored in the cache. */
interface GetCachedConfigurationUseCase {
    operator fun invoke(): ApplicationConfiguration
}
