package localization

import androidx.compose.ui.unit.LayoutDirection

/** The app language's layout direction and its CMS dictionary. */
data class Localization2(
    val layoutDirection: LayoutDirection,
    val currentLanguageLocalizationMap: Map<String, String>,
) {
    companion object {
        val Default = Localization2(LayoutDirection.Ltr, emptyMap())
    }
}

/** The layout direction a CMS direction name ("LTR" or "RTL") stands for. */
fun String.toLayoutDirection(): LayoutDirection =
    if (equals("RTL", ignoreCase = true)) LayoutDirection.Rtl else LayoutDirection.Ltr
