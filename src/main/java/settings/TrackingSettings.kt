package settings

import android.content.Context

/**
 * Whether analytics tracking is on, kept in the app's shared preferences; on until set off.
 */
object TrackingSettings {
    private const val PREFS = "tracking_settings"
    private const val KEY_ENABLED = "tracking_enabled"

    fun isTrackingEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true)
}
