package localization

import androidx.compose.ui.unit.LayoutDirection

/**
 * The layout direction and the strings of the current language, as the configuration gives them.
 */
data class Localization2(
    val layoutDirection: LayoutDirection,
    val currentLanguageLocalizationMap: Map<String, String>,
) {
    companion object {
        val Default = Localization2(LayoutDirection.Ltr, emptyMap())
    }
}
