package app.navigation2

import u4.i0_2

/**
 * Sets b false, then a true; it holds no state, so one instance is shared.
 */
class BottomBarRouteOptions : (i0_2) -> Unit {
    override fun invoke(p1: i0_2) {
        p1.b = false
        p1.a = true
    }
    companion object {
        val instance: BottomBarRouteOptions = BottomBarRouteOptions()
    }
}
