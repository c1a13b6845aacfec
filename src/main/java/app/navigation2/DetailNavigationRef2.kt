/*
 * Callable that forwards each asset to the navigator's navigateToDetail on every invocation.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailNavigationRef2(private val navigator: ElevateAppNavigator) : (Asset) -> Unit {
    override fun invoke(p1: Asset): Unit = navigator.navigateToDetail(p1)
}
