/*
 * Defines the typography holder, the theme entry points and a colour set for the player, plus
 * shared sizes and alpha helpers. AppTheme provides the colours and typography as composition
 * locals, then maps eight of the colours onto a Material 2 theme with a Material 3 theme nested
 * inside it. The AppTheme object reads them back through those locals. The Theme overload converts
 * platform colours into an AppColors before taking the same path. Typography changes by setting
 * the value inside the global TypographyState, not by providing a new holder.
 */
package app.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** The app's text styles: the Material set plus the body styles the player reads. */
class AppTypography(val material: Typography) {
    /**
     * body.small is the Material body2 style itself.
     */
    val body = BodyStyles(material.body2)
}

class BodyStyles(val small: TextStyle)

/**
 * The two typographies differ only in their default font family: Default here, SansSerif below.
 */
val defaultTypography = AppTypography(Typography(defaultFontFamily = FontFamily.Default))

val arabicTypography = AppTypography(Typography(defaultFontFamily = FontFamily.SansSerif))

/** Holds the typography in use; the activity switches it with the app language. */
class TypographyState(val typography: MutableState<AppTypography>)

/**
 * Setting typographyState.typography.value recomposes everything that read AppTheme.typography.
 */
val typographyState = TypographyState(mutableStateOf(defaultTypography))

/**
 * The holder object never changes; only its MutableState does, so a static local is enough.
 */
val LocalTypographyState = staticCompositionLocalOf { typographyState }

/**
 * colors and themeColors both return the same LocalAppColors object.
 */
object AppTheme {
    val colors: AppColors
        @Composable get() = LocalAppColors.current

    val typography: AppTypography
        @Composable get() = LocalTypographyState.current.typography.value

    val themeColors: AppColors
        @Composable get() = LocalAppColors.current
}

/** Provides the colours and typography to content, and maps them onto both Material themes. */
@Composable
fun AppTheme(
    colors: AppColors = LocalAppColors.current,
    typography: TypographyState = LocalTypographyState.current,
    content: @Composable () -> Unit,
) {
    // The locals are provided first, so the Material themes and the content below see the same
    // colours and typography.
    CompositionLocalProvider(LocalAppColors provides colors, LocalTypographyState provides typography) {
        // Only eight slots are filled. The other Material 2 colours keep their darkColors
        // defaults.
        MaterialTheme(
            colors = androidx.compose.material.darkColors(
                primary = colors.primary,
                secondary = colors.secondary,
                background = colors.background,
                surface = colors.surface,
                error = colors.error,
                onPrimary = colors.onPrimary,
                onBackground = colors.onBackground,
                onSurface = colors.onSurface,
            ),
            typography = typography.typography.value.material,
        ) {
            // The Material 3 theme gets the same eight colours but no typography, so its text
            // styles stay the Material 3 defaults.
            androidx.compose.material3.MaterialTheme(
                colorScheme = androidx.compose.material3.darkColorScheme(
                    primary = colors.primary,
                    secondary = colors.secondary,
                    background = colors.background,
                    surface = colors.surface,
                    error = colors.error,
                    onPrimary = colors.onPrimary,
                    onBackground = colors.onBackground,
                    onSurface = colors.onSurface,
                ),
                content = content,
            )
        }
    }
}

/** The player's theme: the CMS colours handed to the player activity. */
data class Theme(
    val accent: android.graphics.Color = android.graphics.Color.valueOf(Accent.toArgb()),
    val background: android.graphics.Color = android.graphics.Color.valueOf(Background.toArgb()),
    val colorOnAccent: android.graphics.Color = android.graphics.Color.valueOf(ColorOnAccent.toArgb()),
    val colorOnBackground: android.graphics.Color = android.graphics.Color.valueOf(ColorOnBackground.toArgb()),
    val alternativeBackground: android.graphics.Color = android.graphics.Color.valueOf(AlternativeBackground.toArgb()),
    val overlay: android.graphics.Color = android.graphics.Color.valueOf(Overlay.toArgb()),
    val error: android.graphics.Color = android.graphics.Color.valueOf(Error.toArgb()),
    val dialogBackground: android.graphics.Color = android.graphics.Color.valueOf(DialogBackground.toArgb()),
    val dialogBackgroundVariant: android.graphics.Color = android.graphics.Color.valueOf(DialogBackgroundVariant.toArgb()),
    val errorVariant: android.graphics.Color = android.graphics.Color.valueOf(ErrorVariant.toArgb()),
    val customColor1: android.graphics.Color = android.graphics.Color.valueOf(CustomColor1.toArgb()),
    val customColor2: android.graphics.Color = android.graphics.Color.valueOf(CustomColor2.toArgb()),
)

@Composable
fun AppTheme(theme: Theme, content: @Composable () -> Unit) {
    /**
     * Each platform Color is turned into a Compose Color through its ARGB Int. The arguments are
     * positional and must keep the order of the AppColors constructor.
     */
    AppTheme(
        colors = AppColors(
            Color(theme.accent.toArgb()), Color(theme.background.toArgb()), Color(theme.colorOnAccent.toArgb()),
            Color(theme.colorOnBackground.toArgb()), Color(theme.alternativeBackground.toArgb()),
            Color(theme.overlay.toArgb()), Color(theme.error.toArgb()), Color(theme.dialogBackground.toArgb()),
            Color(theme.dialogBackgroundVariant.toArgb()), Color(theme.errorVariant.toArgb()),
            Color(theme.customColor1.toArgb()), Color(theme.customColor2.toArgb()),
        ),
        content = content,
    )
}

enum class ThemeMode { DEFAULT }

/** Colours the status and navigation bars; full screen hides the status bar. */
@Suppress("DEPRECATION")
@Composable
fun SystemBarColors(
    systemUiController: SystemUiController = rememberSystemUiController(),
    statusBarColor: Color,
    navigationBarColor: Color,
    isFullScreen: Boolean = false,
) {
    // SideEffect runs after every successful composition, so new bar colours or a change of
    // full-screen mode take effect on the next recomposition.
    SideEffect {
        systemUiController.setStatusBarColor(statusBarColor)
        systemUiController.setNavigationBarColor(navigationBarColor)
        // Full screen hides only the status bar; the navigation bar keeps its colour and stays
        // shown.
        systemUiController.isStatusBarVisible = !isFullScreen
    }
}

/** Text and icons at reduced emphasis. */
fun muted(color: Color) = color.copy(alpha = 0.6f)

/**
 * These helpers set an absolute alpha and keep the RGB: faded 0.3, disabled 0.38, placeholder 0.5,
 * gradient 0.4. An input with alpha 0.8 still comes out at exactly these values.
 */
fun faded(color: Color) = color.copy(alpha = 0.3f)

fun disabledColor(color: Color) = color.copy(alpha = 0.38f)

fun placeholderTint(color: Color) = color.copy(alpha = 0.5f)

fun gradientColor(color: Color) = color.copy(alpha = 0.4f)

val ChipCornerRadius = 12.dp

val channelLogoSize = 48.dp

/** Sizes and spacing shared by the screens. */
object Dimens {
    /**
     * cornerRadius is a plain Float, not a Dp, unlike the other sizes.
     */
    const val cornerRadius = 8f
    val horizontalPadding = 16.dp
    val verticalPadding = 8.dp
    val sectionSpacing = 24.dp
    val titleBottomPadding = 8.dp
    val titleSpacing = 8.dp
    val rowSpacing = 8.dp
    val columnSpacing = 8.dp
    val medium = 16.dp
    /**
     * Grids use three columns.
     */
    const val gridColumns = 3
    /**
     * Ratios are width over height: a 120dp-wide poster at 2/3 is 180dp tall, and a 160dp-wide
     * card at 16/9 is 90dp tall.
     */
    const val posterAspectRatio = 2f / 3f
    const val wideAspectRatio = 16f / 9f
    val popupShape = RoundedCornerShape(8.dp)
}

/**
 * Spacing defaults to the Dimens object itself.
 */
val LocalSpacing = staticCompositionLocalOf { Dimens }

/** The padding around a screen's list content. */
fun contentPadding() = PaddingValues(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)

/** Width-to-height ratios of the cards of each container template. */
object AspectRatios {
    // hero and wide return the same 16:9 ratio.
    fun hero() = Dimens.wideAspectRatio
    fun portrait() = Dimens.posterAspectRatio
    fun wide() = Dimens.wideAspectRatio
}
