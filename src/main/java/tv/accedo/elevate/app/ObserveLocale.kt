package tv.accedo.elevate.app

import android.content.res.Configuration
import androidx.compose.runtime.State
import app.di.ElevateUiState
import java.util.Locale

/**
 * Applies the app state's locale code to the activity's resources, the default locale and the
 * window's layout direction, so platform text, formatting and layout follow the chosen language.
 * Nothing is applied before a code is known.
 */
internal fun ObserveLocale(
    activity: ElevateActivity,
    locale: State<ElevateUiState>,
) {
    val localeCode = locale.value.localeCode
    if (localeCode.isEmpty()) return
    val target = Locale(localeCode)
    Locale.setDefault(target)
    val resources = activity.resources
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(target)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, resources.displayMetrics)
    // The window is laid out in the language's direction (right to left for Arabic).
    activity.window.decorView.layoutDirection = configuration.layoutDirection
}
