/*
 * Function object that hands the given asset straight to the navigator's navigateToDetail call.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailNavigationRefThree(private val navigator: ElevateAppNavigator) : (Asset) -> Unit {
    override fun invoke(p1: Asset): Unit = navigator.navigateToDetail(p1)
}
