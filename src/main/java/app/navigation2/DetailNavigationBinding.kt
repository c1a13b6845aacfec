/*
 * Function object that forwards each received asset unchanged to the navigator's detail-screen
 * navigation.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

internal class DetailNavigationBinding(private val navigator: ElevateAppNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
