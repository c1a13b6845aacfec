/*
 * User actions from the my-content screen, handled by the view model's handleAction.
 */
package app.mycontent

import tv.accedo.elevate.domain.model.Asset

sealed interface MyContentAction {
    data class OnRemoveFromWatchList(val asset: Asset) : MyContentAction
    data class OnEditModeToggled(val isOn: Boolean) : MyContentAction
}
