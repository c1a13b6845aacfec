/*
 * Builds the category destination: it reads the category title, id and type from the back-stack
 * entry, using an empty string for any that is missing. It then creates a CategoryViewModel
 * through a factory taken from the activity's Hilt entry point and hands it to CategoryScreen
 * along with the back and item callbacks.
 */
package categories

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import login.di.AuthModuleProvider
import app.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page
import app.viewall.CategoryScreen
import app.viewall.CategoryViewModel
import app.viewall.CategoryViewModelProvider

@Composable
fun CategoryDestination(
    navBackStackEntry: NavBackStackEntry, page: Page,
    onBack: () -> Unit,
    onAssetClick: (Asset) -> Unit,
) {
    val arguments = navBackStackEntry.arguments
    val title = arguments?.getString("categoryTitle") ?: ""
    val categoryId = arguments?.getString("categoryId") ?: ""
    val categoryType = arguments?.getString("categoryType") ?: ""

    // The composition's context must be an Activity, or this cast throws ClassCastException.
    val activity = LocalContext.current as Activity
    // The view model is scoped to navBackStackEntry, so the factory arguments are used only when
    // this entry first creates it.
    val viewModel = viewModel<CategoryViewModel>(
        viewModelStoreOwner = navBackStackEntry,
        factory = CategoryViewModelProvider(
            EntryPointAccessors.fromActivity(activity, AuthModuleProvider::class.java).categoryViewModelFactory(),
            page,
            title,
            categoryId,
            categoryType
        )

    )
    CategoryScreen(
        viewModel = viewModel,
        onNavUp = onBack,
        onItemClick = onAssetClick
    )
    // Runs once each time this destination enters composition, with the category title as screen name.
    trackEvent(
        title,
        "category"
    )
}
