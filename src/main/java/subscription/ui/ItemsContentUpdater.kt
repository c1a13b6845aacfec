/*
 * Renders ItemsSection for the captured item and passes a null item through unchanged.
 */
package subscription.ui

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.Items
import tv.accedo.elevate.feature.subscription.screens.subscription.ItemsSection

class ItemsContentUpdater(private val item: Items?, private val changed: Int) {
    @Composable
    operator fun invoke() {
        ItemsSection(item)
    }
}
