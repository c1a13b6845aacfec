/*
 * Turns three analytics events into run-once callbacks by keeping a boolean per event in a private
 * preferences file. Each log method reads its flag, which is true when unset, writes false
 * straight away, and invokes the callback only if the value it read was true. The callback
 * therefore fires on the first call only, until clearUserData wipes the file and re-arms every
 * event.
 */
package tv.accedo.elevate.data.local.datasource

import android.content.Context
import androidx.core.content.edit
import app.data.AnalyticsTracker
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Implementation of [AnalyticsTracker] using SharedPreferences.
 * This implementation is for helping events to be tracked once.
 */
class LocalAnalyticsDataSourceHelperImpl(private val applicationContext: Context) : AnalyticsTracker {

    private val sharedPreferences = applicationContext.getSharedPreferences("events_helper_prefs", Context.MODE_PRIVATE)
    override suspend fun clearUserData() {
        // commit = false applies the clear asynchronously to disk, though the in-memory values are
        // gone at once.
        sharedPreferences.edit(commit = false) {
            clear()
        }
    }

    override suspend fun logAppLaunchIfFirst(callback: () -> Unit) {
        val isFirstAppLaunch = sharedPreferences.getBoolean(IS_FIRST_APP_LAUNCH, true)
        sharedPreferences.edit {
            putBoolean(IS_FIRST_APP_LAUNCH, false)
        }
        if (isFirstAppLaunch) {
            callback()
        }
    }

    override suspend fun logFirstStartWatchEvent(
        userSubscriptionType: PackageType,
        premiumContentType: PremiumContentType,
        callback: () -> Unit,
    ) {
        // Returns before touching the flag when either side is free, so a free watch does not use
        // up the event; for example, a paid user watching free content leaves it armed for the
        // first paid item.
        if (userSubscriptionType.isFree() || premiumContentType.isFree()) return
        val isFirstStartWatch = sharedPreferences.getBoolean(FIRST_START_WATCH_AFTER_SUBSCRIBING, true)
        sharedPreferences.edit {
            putBoolean(FIRST_START_WATCH_AFTER_SUBSCRIBING, false)
        }
        if (isFirstStartWatch) {
            callback()
        }
    }

    override suspend fun logMainScreenEvent(callback: () -> Unit) {
        val isFirstStartWatch = sharedPreferences.getBoolean(FIRST_OPENED_MAIN_SCREEN, true)
        sharedPreferences.edit {
            putBoolean(FIRST_OPENED_MAIN_SCREEN, false)
        }
        if (isFirstStartWatch) {
            callback()
        }
    }

    companion object {
        private const val IS_FIRST_APP_LAUNCH = "IS_FIRST_APP_LAUNCH"
        private const val FIRST_OPENED_MAIN_SCREEN = "FIRST_OPENED_MAIN_SCREEN"
        private const val FIRST_START_WATCH_AFTER_SUBSCRIBING = "FIRST_START_WATCH_AFTER_SUBSCRIBING"
        private const val IS_SUPER_CELL = "IS_SUPER_CELL"
    }
}
