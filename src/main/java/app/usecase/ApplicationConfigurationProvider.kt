package app.usecase

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** The application configuration as the app holds it now, read without waiting. */
interface ApplicationConfigurationProvider {
    operator fun invoke(): ApplicationConfiguration
}
