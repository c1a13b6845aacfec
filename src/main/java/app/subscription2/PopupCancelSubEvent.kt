/*
 * Sets the event name for the popup's confirm-cancel choice, as tracked by
 * CancelPopupConfirmAction.
 */
package app.subscription2

import analytics.AnalyticsEvent

object PopupCancelSubEvent : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "manage_sub_cancel_popup_cancel_sub"
    }

}
