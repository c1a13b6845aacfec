/*
 * Turns an index into the mapped list element, as a lookup function.
 */
package manage.subscription.ui

class IndexedItemMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
