/*
 * Analytics callback that names the tracked event as the go-back button click.
 */
package player.ui

import analytics.AnalyticsEvent

internal object GoBackClickTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(interaction: AnalyticsEvent) {
        interaction.name = "goback-button.click"
    }
}
