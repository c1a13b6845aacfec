package subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.feature.subscription.screens.subscription.FeatureHeader

/**
 * Recomposition lambda that replays FeatureHeader with the captured value and modifier.
 */
class SubscriptionTitleUpdater(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val value: String,
) {
    @Composable
    operator fun invoke() {
        FeatureHeader(value, modifier)
    }
}
