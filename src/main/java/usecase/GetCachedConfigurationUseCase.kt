package usecase

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Gives the configuration last cached, without asking the CMS.
 */
interface GetCachedConfigurationUseCase {
    operator fun invoke(): ApplicationConfiguration
}
