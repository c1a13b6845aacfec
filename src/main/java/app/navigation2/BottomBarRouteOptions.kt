package app.navigation2

import androidx.navigation.PopUpToBuilder

/**
 * Sets saveState false, then inclusive true; it holds no state, so one instance is shared.
 */
class BottomBarRouteOptions : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) {
        p1.saveState = false
        p1.inclusive = true
    }
    companion object {
        val instance: BottomBarRouteOptions = BottomBarRouteOptions()
    }
}
