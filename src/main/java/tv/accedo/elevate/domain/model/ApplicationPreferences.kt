/*
 * Immutable holder for locale, Wi-Fi-only download and cast dialog settings.
 */
package tv.accedo.elevate.domain.model

data class ApplicationPreferences(
    val localeCode: String,
    val downloadOnlyOnWifi: Boolean,
    val isCastDialogDisabled: Boolean
)
