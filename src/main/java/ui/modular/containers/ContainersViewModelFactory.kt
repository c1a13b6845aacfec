package ui.modular.containers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Builds a ContainersViewModel with a fixed container list, for use by ViewModelProvider.
 */
class ContainersViewModelFactory(
    private val factory: ContainersViewModel.Factory,
    private val containers: List<Container>,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the result is cast unchecked, so a request for another ViewModel
     * type is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(containers) as T
    }
}
