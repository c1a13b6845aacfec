/*
 * Function object that passes each asset it receives to the navigator's navigateToDetail.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailNavigationFunc(private val navigator: ElevateAppNavigator) : (Asset) -> Unit {
    override fun invoke(p1: Asset) {
        return navigator.navigateToDetail(p1)
    }
}
