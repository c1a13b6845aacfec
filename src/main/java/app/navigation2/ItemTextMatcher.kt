package app.navigation2

import navitem.NavItem

/**
 * Checks if query string contains item's text
 */
class ItemTextMatcher(
    private val query: String
) : (NavItem) -> Boolean {
    override fun invoke(item: NavItem): Boolean {
        // Matches when the item text occurs within the query, so empty item text matches any
        // query.
        return query.contains(item.text)
    }
}
