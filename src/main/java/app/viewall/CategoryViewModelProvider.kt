/*
 * Adapts CategoryViewModel's assisted factory to ViewModelProvider.Factory. It converts the
 * category type from its string form to the enum.
 */
package app.viewall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

class CategoryViewModelProvider(
    private val viewModelFactory: CategoryViewModel.CategoryViewModelFactory,
    private val page: Page,
    private val categoryTitle: String,
    private val categoryId: String,
    private val categoryType: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // valueOf throws IllegalArgumentException unless the string exactly matches a constant
        // name. modelClass is ignored.
        return viewModelFactory.create(page, categoryTitle, categoryId, Category.Type.valueOf(categoryType)) as T
    }
}
