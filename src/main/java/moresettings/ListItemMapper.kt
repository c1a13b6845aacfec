/*
 * Applies mapper to the list element at the given index.
 */
package moresettings

class ListItemMapper(
    private val items: List<Any?>,
    val mapper: (Any?) -> Any?
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
