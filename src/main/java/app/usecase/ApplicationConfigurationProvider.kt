package app.usecase

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Gives the application configuration currently in use.
 */
fun interface ApplicationConfigurationProvider {
    operator fun invoke(): ApplicationConfiguration
}
