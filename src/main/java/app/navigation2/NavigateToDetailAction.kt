package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset

/**
 * Navigates to asset detail page using navigator
 */
class NavigateToDetailAction(
    private val navigator: ElevateAppNavigator
) : (Asset) -> Unit {
    /**
     * The asset is forwarded as given, with no lookup or filtering.
     */
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
