/*
 * Function object that opens the detail screen for whatever asset it is invoked with.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

internal class DetailNavigationReference(private val navigator: ElevateAppNavigator) :
    (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
