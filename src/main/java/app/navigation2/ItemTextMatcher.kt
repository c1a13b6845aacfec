package app.navigation2

import gj.NavigationMenuItem

/**
 * Checks if query string contains item's route
 */
class ItemTextMatcher(
    private val query: String
) : (NavigationMenuItem) -> Boolean {
    override fun invoke(item: NavigationMenuItem): Boolean {
        // Matches when the item route occurs within the query, so an empty item route matches any
        // query.
        return query.contains(item.route)
    }
}
