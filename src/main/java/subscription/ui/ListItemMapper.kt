/*
 * Applies mapObjects to itemList[index]. Since mapObjects is a NullResultFunction, every valid
 * index yields null.
 */
package subscription.ui

class ListItemMapper(
    private val itemList: List<Any?>,
    mapObjects: NullResultFunction,
) : Function1<Int, Any?> {
    val mapObjects: Function1<Any?, Any?> = mapObjects

    override fun invoke(index: Int): Any? {
        return mapObjects(itemList[index])
    }
}
