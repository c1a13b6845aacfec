/*
 * Adapts the assisted factory to ViewModelProvider, so each created view model gets this page.
 */
package app.mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class MyContentViewModelFactory(
    private val viewModelFactory: MyContentViewModel.MyContentViewModelFactoryInterface,
    private val page: Page,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; any requested type gets a MyContentViewModel.
        val viewModel = viewModelFactory.create(page)
        return viewModel as T
    }
}
