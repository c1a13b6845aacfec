package app.navigation2

import navitem.NavItem

/**
 * Calls navigation selection callback with item text
 */
class ItemSelectedCallback(
    private val onSelected: (String, Boolean) -> Unit
) : (NavItem) -> Unit {
    override fun invoke(item: NavItem) {
        // The second argument is always true for items selected through this callback.
        onSelected(item.text, true)
    }
}
