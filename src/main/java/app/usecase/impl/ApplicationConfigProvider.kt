package app.usecase.impl

import app.datastore.write.AppConfigProvider
import domain.PreferencesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData

/**
 * The application configuration together with the locale in use: the available locale whose code
 * is the stored locale code, else the last available one (as ProfileDataCoroutine picks it).
 */
class ApplicationConfigProvider(
    configProvider: AppConfigProvider,
    preferencesRepository: PreferencesRepository,
) {
    val applicationConfigFlow: Flow<ApplicationConfig> =
        combine(configProvider.configuration, preferencesRepository.preferences) { config, preferences ->
            val locales = config.availableLocales
            ApplicationConfig(
                config,
                locales.find { it.code == preferences.localeCode } ?: locales.lastOrNull() ?: LocaleData("", ""),
            )
        }
}

data class ApplicationConfig(val configuration: ApplicationConfiguration, val locale: LocaleData)
