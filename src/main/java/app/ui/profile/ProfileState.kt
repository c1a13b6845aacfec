/*
 * Immutable snapshot of the profile screen that is changed by copying, as LogoutCoroutine does.
 * Its defaults describe an idle screen with an empty locale and no locale list.
 */
package app.ui.profile

import tv.accedo.elevate.domain.model.cms.LocaleData

data class ProfileState(
    val isLoading: Boolean = false,
    val isLoggedOut: Boolean = false,
    val isLogoutSuccess: Boolean = false,
    val isError: Boolean = false,
    val error: String? = null,
    val selectedLocale: LocaleData = LocaleData("", ""),
    val availableLocales: List<LocaleData> = emptyList(),
    val isDownloadOnlyOnWifi: Boolean = false
) {
    companion object {
        val DEFAULT = ProfileState()
    }
}
