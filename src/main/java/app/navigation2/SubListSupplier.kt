/*
 * Returns a subList view of the current State items from index 5 to the end, and subList throws if
 * the list holds fewer than five items.
 */
package app.navigation2

import gj.NavigationMenuItem
import androidx.compose.runtime.State

internal class SubListSupplier(private val items: State<List<NavigationMenuItem>>) : () -> List<NavigationMenuItem> {
    // Everything after the first five items.
    override fun invoke(): List<NavigationMenuItem> = items.value.subList(5, items.value.size)
}
