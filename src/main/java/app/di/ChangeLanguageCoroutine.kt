package app.di

import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.app.ElevateViewModel

/**
 * Analytics event name of a language change the user asked for.
 */
internal const val ChangeLanguageRequested = "change_language"

/**
 * Stores the chosen locale code, drops the content cache of the old locale, puts the code into the
 * app state and reloads the configuration, so strings and routes come in the new language.
 */
class ChangeLanguageCoroutine(
    private val model: ElevateViewModel,
    private val language: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val application = model.appContextProvider.context.applicationContext as ElevateApplicationBase
        application.generatedComponent().userPreferencesDataSource.setLocaleCode(language)
        model.contentRepository.syncConfig()
        model.updateState { it.copy(localeCode = language) }
        model.loadStartupData()
    }
}
