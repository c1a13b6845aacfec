@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package subscription.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import tv.accedo.elevate.feature.subscription.screens.subscription.FeatureHeader

/**
 * Recomposition lambda that replays FeatureHeader with the captured value, modifier and defaults.
 */
class SubscriptionTitleUpdater(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val value: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Setting bit 1 in changed marks the call as forced, so FeatureHeader recomposes instead
        // of skipping.
        FeatureHeader(value, modifier, composer, updateChangedFlags(changed or 1), defaults)
    }
}
