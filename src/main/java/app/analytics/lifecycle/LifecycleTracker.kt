/*
 * Logs activity lifecycle changes and the untyped events that the screen, playback and error
 * trackers leave. start registers callbacks on the application; created, resumed, paused and
 * destroyed each write one info line, and the other callbacks do nothing.
 */
package app.analytics.lifecycle

import analytics.AnalyticsEvent
import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.analytics.LogTracker
import timber.log.Timber

/**
 * The app's lifecycle: logs its activities being created, resumed, paused and destroyed, and
 * takes the user's actions (sign-in, sign-out, clicks) that no screen, playback or error
 * tracker takes.
 */
class LifecycleTracker(application: Application) : LogTracker(application, "LifecycleTracker") {
    /**
     * An event with type "page" goes to the screen tracker instead, and one named "playback.start"
     * goes to the playback tracker.
     */
    override fun accepts(event: AnalyticsEvent): Boolean =
        event.type == null && event.error == null && event.name != "error" && !event.name.startsWith("playback.")

    override fun start() {
        super.start()
        // Each call to start registers another callback set, so a second call logs every change
        // twice.
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")

                override fun onActivityStarted(activity: Activity) = Unit

                override fun onActivityResumed(activity: Activity) = log(activity, "resumed")

                override fun onActivityPaused(activity: Activity) = log(activity, "paused")

                override fun onActivityStopped(activity: Activity) = Unit

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

                override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")
            },
        )
    }

    /**
     * Checks isEnabled on each callback, so turning tracking off silences these lines; they bypass
     * write, so the log level and MUID do not apply.
     */
    private fun log(activity: Activity, state: String) {
        if (isEnabled()) Timber.tag("LifecycleTracker").i("%s %s", activity.javaClass.simpleName, state)
    }
}
