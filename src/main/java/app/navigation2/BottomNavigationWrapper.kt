package app.navigation2

import androidx.compose.runtime.Composable
import gj.MenuItem
import navigation.ElevateAppNavigator

class BottomNavigationWrapper(private val home: ElevateAppNavigator, private val items: List<MenuItem>) {
    @Composable
    operator fun invoke() {
        // Only forwards to BottomNavigationBar with the same navigator and item list.
        return BottomNavigationBar(home, items)
    }
}
