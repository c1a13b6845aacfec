package app.navigation2

import model.Item
import androidx.compose.runtime.State

internal class SubListSupplier(private val items: State<List<Item>>) : () -> List<Item> {
    // Everything after the first five items.
    override fun invoke(): List<Item> = items.value.subList(5, items.value.size)
}
