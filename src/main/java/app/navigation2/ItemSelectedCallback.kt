package app.navigation2

import gj.NavigationMenuItem

/**
 * Calls navigation selection callback with item route
 */
class ItemSelectedCallback(
    private val onSelected: (String, Boolean) -> Unit
) : (NavigationMenuItem) -> Unit {
    override fun invoke(item: NavigationMenuItem) {
        // The second argument is always true for items selected through this callback.
        onSelected(item.route, true)
    }
}
