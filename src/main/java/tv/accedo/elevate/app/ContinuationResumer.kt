/*
 * Function object that, when invoked, tracks TrackCancelAccess in analytics and then passes
 * RefreshRequested to the wrapped continuation.
 */
package tv.accedo.elevate.app

import analytics.getAnalytics

internal class ContinuationResumer(private val continuation: (ElevateActivityEvent) -> Unit) :
    () -> Unit {
    override fun invoke() {
        getAnalytics().track(TrackCancelAccess)
        continuation(ElevateActivityEvent.RefreshRequested)
    }
}
