/*
 * Passes the page, title, page id, section type and section id to ViewAllViewModel.Factory when
 * the lifecycle library asks for a view model.
 */
package app.viewall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class ViewAllViewModelProvider(
    private val viewModelFactory: ViewAllViewModel.Factory,
    private val page: Page,
    private val title: String,
    private val pageId: String,
    private val sectionType: String,
    private val sectionId: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the result is cast to T without a check.
        return viewModelFactory.create(page, title, pageId, sectionType, sectionId) as T
    }
}
