@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package subscription.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tv.accedo.elevate.domain.model.cms.Items
import tv.accedo.elevate.feature.subscription.screens.subscription.ItemsSection

class ItemsContentUpdater(private val item: Items?, private val changed: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Setting bit 0x1 in changed forces ItemsSection to recompose with the captured item
        // instead of skipping.
        ItemsSection(item, composer, updateChangedFlags(changed or 0x1))
    }
}
