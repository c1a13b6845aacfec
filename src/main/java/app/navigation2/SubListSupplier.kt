package app.navigation2

import model.Item
import n0.d3_2

internal class SubListSupplier(private val items: d3_2<List<Item>>) : () -> List<Item> {
    // Everything after the first five items.
    override fun invoke(): List<Item> = items.value.subList(5, items.value.size)
}
