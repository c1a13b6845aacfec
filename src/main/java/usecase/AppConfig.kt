package usecase

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * The application configuration as last loaded; implemented by AppConfigImpl.
 */
interface AppConfig {
    val remoteConfig: ApplicationConfiguration
}
