package ui.modular.containers

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Writes a new subscription type into the view model's state, where the rows in showContainers
 * read it.
 */
class ContainersViewModelTypeCollector(
    private val viewModel: ContainersViewModel,
) {
    fun collect(userSubscriptionType: PackageType) {
        viewModel.getState().update {
            // update may rerun this block if the state changes concurrently; each run copies only
            // userSubscriptionType.
            val next = it.copy(userSubscriptionType = userSubscriptionType)
            next
        }

    }
}
