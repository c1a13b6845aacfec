/*
 * Composable call that draws BottomNavigationBar with the stored navigator and menu items.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import gj.NavigationMenuItem
import navigation.ElevateAppNavigator

class BottomNavigationWrapper(private val home: ElevateAppNavigator, private val items: List<NavigationMenuItem>) {
    @Composable
    operator fun invoke() {
        return BottomNavigationBar(home, items)
    }
}
