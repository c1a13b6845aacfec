/*
 * Opens the detail page for an asset by handing the asset straight to the navigator, keeping no
 * state of its own.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

/**
 * Navigates to asset detail using navigator
 */
class NavigateToDetailActionAlt(
    private val navigator: ElevateAppNavigator
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
