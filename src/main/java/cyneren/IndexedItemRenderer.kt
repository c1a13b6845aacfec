/*
 * Returns, for an index, what the formatter gives when called as a two-argument function with that
 * index and the list item.
 */
package cyneren

import tv.accedo.elevate.feature.cyneren.ProgramKeyFormatter

class IndexedItemRenderer(val items: List<*>, val itemRenderer: ProgramKeyFormatter) : (Int) -> Any? {
    override
    fun invoke(index: Int): Any? {
        val item = items[index]
        @Suppress("UNCHECKED_CAST")
        return (itemRenderer as (Int, Any?) -> Any?).invoke(index, item)
    }
}
