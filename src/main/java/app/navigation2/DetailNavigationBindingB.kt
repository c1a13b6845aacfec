/*
 * Callback that hands each asset it receives directly to navigator.navigateToDetail, with no
 * filtering.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

internal class DetailNavigationBindingB(private val navigator: ElevateAppNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
