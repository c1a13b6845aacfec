/*
 * Holds the default colours as constants and builds AppColors from them. AppColors keeps each of
 * its twelve base colours as snapshot state. Many alias getters read those base colours, merge
 * overwrites them by CMS key, and fromPage merges into a copy so a page theme leaves the shared
 * set untouched. A global instance is the default value of LocalAppColors, so merging into it
 * recolours every reader without providing a new object.
 */
package app.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Default colours; the CMS theme (keys of the same names, first letter lower case) overrides them.
val Accent = Color(0xFF64AFF0)
val Background = Color(0xFF0D0E25)
val ColorOnAccent = Color(0xFFFFFFFF)
val ColorOnBackground = Color(0xFFFFFFFF)
val AlternativeBackground = Color(0xFF15162D)
val Overlay = Color(0xFF575767)
val Error = Color(0xFFFF0000)
val DialogBackground = Color(0xFF1C1D32)
val DialogBackgroundVariant = Color(0xFF2E2F42)
val ErrorVariant = Color(0xFFCB3F60)
val CustomColor1 = Color(0xFF13CB5C)
val CustomColor2 = Color(0xFFBFC0C6)

/**
 * These names are fixed Color values taken at load time, not views of AppColors state, so a CMS
 * merge leaves them unchanged.
 */
val ErrorRed = Error
val InputGray = Color(0xFF4A4B5C)
val InputBackground = AlternativeBackground
val CancelColor = ErrorVariant
val CancelTextColor = ErrorVariant
/**
 * The disabled-button colours have no AppColors field and no CMS key.
 */
val DisabledButtonColor = Color(0xFF3C3C3C)
val DisabledButtonContentColor = Color(0xFF757683)

/**
 * The app's colour set. Each colour is snapshot state, so [merge] with the CMS theme recolours
 * whatever reads it.
 */
class AppColors(
    accent: Color = Accent,
    background: Color = Background,
    colorOnAccent: Color = ColorOnAccent,
    colorOnBackground: Color = ColorOnBackground,
    alternativeBackground: Color = AlternativeBackground,
    overlay: Color = Overlay,
    error: Color = Error,
    dialogBackground: Color = DialogBackground,
    dialogBackgroundVariant: Color = DialogBackgroundVariant,
    errorVariant: Color = ErrorVariant,
    customColor1: Color = CustomColor1,
    customColor2: Color = CustomColor2,
) {
    // Each property starts from the constructor argument of the same name. It is held in
    // mutableStateOf, so writing it recomposes every composable that read it.
    var accent by mutableStateOf(accent)
    var background by mutableStateOf(background)
    var colorOnAccent by mutableStateOf(colorOnAccent)
    var colorOnBackground by mutableStateOf(colorOnBackground)
    var alternativeBackground by mutableStateOf(alternativeBackground)
    var overlay by mutableStateOf(overlay)
    var error by mutableStateOf(error)
    var dialogBackground by mutableStateOf(dialogBackground)
    var dialogBackgroundVariant by mutableStateOf(dialogBackgroundVariant)
    var errorVariant by mutableStateOf(errorVariant)
    var customColor1 by mutableStateOf(customColor1)
    var customColor2 by mutableStateOf(customColor2)

    // The names the screens read, each on the colour it stands for.
    val primary get() = accent
    // Getters read the state on every access, so one CMS key recolours all its aliases: setting
    // alternativeBackground changes surface, cardBackground, iconBackground and the rest.
    val secondary get() = customColor1
    val secondaryW get() = colorOnBackground
    val onPrimary get() = colorOnAccent
    val selected get() = accent
    val highlight get() = accent
    val selectedText get() = colorOnAccent
    val focusedBorder get() = accent
    // The live marker uses errorVariant, not error.
    val live get() = errorVariant
    val statusBar get() = background
    val systemBarColor get() = background
    val surface get() = alternativeBackground
    val surfaceDark get() = background
    val surfaceLight get() = colorOnBackground
    val secondaryBackground get() = alternativeBackground
    val cardBackground get() = alternativeBackground
    val menuBackground get() = dialogBackground
    val dropdownBackground get() = dialogBackground
    val iconBackground get() = alternativeBackground
    val onBackground get() = colorOnBackground
    val onSurface get() = colorOnBackground
    val foreground get() = colorOnBackground
    val content get() = colorOnBackground
    val text get() = colorOnBackground
    val textColor get() = colorOnBackground
    val textPrimary get() = colorOnBackground
    val primaryText get() = colorOnBackground
    val icon get() = colorOnBackground
    val iconColor get() = colorOnBackground
    val iconTint get() = colorOnBackground
    val secondaryText get() = customColor2
    val textSecondary get() = customColor2
    val placeholder get() = overlay
    val divider get() = overlay
    val dividerColor get() = overlay
    val outline get() = overlay
    val inactive get() = overlay
    val disabled get() = overlay
    val destructive get() = error

    /** Sets every colour the map names (CMS theme keys) to the map's ARGB value. */
    fun merge(other: Map<String, Int>) {
        // Keys match exactly and case-sensitively. Unknown keys such as "Accent" fall through the
        // when and are ignored. The Int is read as ARGB, so 0xFF64AFF0 gives the default accent.
        other.forEach { (key, argb) ->
            val color = Color(argb)
            when (key) {
                "accent" -> accent = color
                "background" -> background = color
                "colorOnAccent" -> colorOnAccent = color
                "colorOnBackground" -> colorOnBackground = color
                "alternativeBackground" -> alternativeBackground = color
                "overlay" -> overlay = color
                "error" -> error = color
                "dialogBackground" -> dialogBackground = color
                "dialogBackgroundVariant" -> dialogBackgroundVariant = color
                "errorVariant" -> errorVariant = color
                "customColor1" -> customColor1 = color
                "customColor2" -> customColor2 = color
            }
        }
    }

    // This copies the current values, so a copy made after a merge carries the merged colours.
    // Afterwards each object owns its own state, and later merges do not cross between them.
    fun copy() = AppColors(
        accent, background, colorOnAccent, colorOnBackground, alternativeBackground, overlay, error,
        dialogBackground, dialogBackgroundVariant, errorVariant, customColor1, customColor2,
    )

    /** A copy of these colours with a page's own theme colours over them. */
    fun fromPage(colorsMap: Map<String, Int>) = copy().also { it.merge(colorsMap) }
}

/** The activity-wide colour set; the activity merges the CMS colours into it. */
val appColors = AppColors()

/**
 * This is a static local: providing a different object recomposes the whole subtree. Merging into
 * appColors instead recolours only the composables that read a changed colour.
 */
val LocalAppColors = staticCompositionLocalOf { appColors }
