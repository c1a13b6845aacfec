package tv.accedo.elevate.app

import android.content.res.Configuration
import androidx.compose.runtime.State
import app.di.ElevateUiState
import java.util.Locale

/**
 * Applies the app state's locale code to the activity's resources and the default locale, so
 * platform text and formatting follow the chosen language. Nothing is applied before a code is
 * known.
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
}
