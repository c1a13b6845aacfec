@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package subscription.ui

import androidx.compose.runtime.Composer
import tv.accedo.elevate.domain.model.cms.Items
import tv.accedo.elevate.feature.subscription.screens.subscription.ItemsSection

public class SubscriptionScreenWrapper2(
    private val items: Items,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * p2 is ignored; the captured $changed, with its lowest bit forced on, is passed instead.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // Recompose the section with the updated change flags
        ItemsSection(items, p1, androidx.compose.runtime.updateChangedFlags(`$changed` or 1))
    }
}
