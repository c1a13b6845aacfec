/*
 * Sets the given analytics event's name to tod_sport_access_cancel and sends nothing itself.
 */
package tv.accedo.elevate.app

import analytics.AnalyticsEvent

object TrackCancelAccess: (AnalyticsEvent) -> Unit {
    override fun invoke(track: AnalyticsEvent) {
        track.name =  "tod_sport_access_cancel"

        return
    }

}
