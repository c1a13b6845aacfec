/*
 * A no-argument action that calls the given click handler with the single navigation menu item it
 * was built with.
 */
package tv.accedo.elevate.app.ui.more

import gj.NavigationMenuItem as ItemModel

class ItemClickAction(
    private val onClick: (ItemModel) -> Unit,
    private val item: ItemModel,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
