/*
 * Declares factories that supply the view-all and category view models.
 */
package login.di

import app.viewall.CategoryViewModel
import app.viewall.ViewAllViewModel

interface AuthModuleProvider {
    fun viewAllViewModelFactory(): ViewAllViewModel.Factory
    fun categoryViewModelFactory(): CategoryViewModel.CategoryViewModelFactory
}
