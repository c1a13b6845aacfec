package interactor

import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import usecase.AppConfig

/**
 * The application configuration as last loaded from the CMS.
 */
class AppConfigImpl(
    private val configuration: StateFlow<ApplicationConfiguration>,
) : AppConfig {
    override val remoteConfig: ApplicationConfiguration
        get() = configuration.value
}
