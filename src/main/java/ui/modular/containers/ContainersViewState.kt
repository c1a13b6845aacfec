/*
 * Immutable screen-level state for the container list. DEFAULT, the view model's starting value,
 * has every flag false and a Free subscription.
 */
package ui.modular.containers

import tv.accedo.elevate.domain.model.subscription.PackageType

data class ContainersViewState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val shouldAddTopPadding: Boolean = false,
    val isError: Boolean = false,
    val hasNoContent: Boolean = false,
    val userSubscriptionType: PackageType = PackageType.Free,
) {
    companion object {
        val DEFAULT = ContainersViewState()
    }
}
