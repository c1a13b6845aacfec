/*
 * Holds an Items value and, when invoked from a composable, draws it with ItemsSection, so the
 * section can be passed around as a callable object.
 */
package subscription.ui

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.Items
import tv.accedo.elevate.feature.subscription.screens.subscription.ItemsSection

public class SubscriptionScreenWrapper2(
    private val items: Items,
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        // Recompose the section
        ItemsSection(items)
    }
}
