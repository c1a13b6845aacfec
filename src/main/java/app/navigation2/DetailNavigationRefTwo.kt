/*
 * Callable that passes each received asset to the navigator's navigateToDetail, returning nothing.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailNavigationRefTwo(private val navigator: ElevateAppNavigator) : (Asset) -> Unit {
    override fun invoke(p1: Asset) {
        return navigator.navigateToDetail(p1)
    }
}
