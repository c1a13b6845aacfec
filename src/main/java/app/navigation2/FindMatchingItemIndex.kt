package app.navigation2

import gj.NavigationMenuItem

/**
 * Finds index of the first item whose route is contained in the query string
 * Returns -1 if not found or index > 4
 */
class FindMatchingItemIndex(
    private val items: List<NavigationMenuItem>,
    private val query: String
) : () -> Int {
    override fun invoke(): Int {
        val texts = items.map { it.route }
        for (index in texts.indices) {
            val itemText = texts[index]
            if (query.contains(itemText)) {
                // The first match decides: a match at index 5 or later returns -1 without checking
                // any further items.
                return if (index <= 4) index else -1
            }
        }
        return -1
    }
}
