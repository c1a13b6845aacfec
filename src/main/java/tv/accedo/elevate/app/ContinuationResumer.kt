package tv.accedo.elevate.app

import analytics.getAnalytics
import kotlin.reflect.KFunction1

/**
 * Records the cancelled access before asking for a refresh.
 */
internal class ContinuationResumer(private val continuation: KFunction1<ActivityEvent, Unit>) :
    () -> Unit {
    override fun invoke() {
        getAnalytics().track(TrackCancelAccess)
        continuation(ActivityEvent.RefreshRequested)
    }
}
