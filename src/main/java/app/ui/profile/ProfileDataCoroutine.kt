package app.ui.profile

import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.feature.profile.ProfileViewModel

class ProfileDataCoroutine(private val viewModel: ProfileViewModel) {
    /**
     * Example: a stored code missing from [en, fr] selects fr, the last entry.
     */
    operator fun invoke(
        locales: List<LocaleData>,
        localPreferences: ApplicationPreferences
    ): ProfileState {
        // Falls back to a list entry, then to an empty locale, when the stored code is unknown
        val currentLocale = locales.find { it.code == localPreferences.localeCode }
            ?: locales.lastOrNull()
            ?: LocaleData("", "")

        // Other fields take defaults, so this state clears loading, error and logout flags.
        return ProfileState(
            selectedLocale = currentLocale,
            availableLocales = locales,
            isDownloadOnlyOnWifi = localPreferences.downloadOnlyOnWifi
        )
    }
}
