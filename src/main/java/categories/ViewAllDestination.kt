/*
 * Sets up the view-all screen from the route that ViewAllNavigation.buildRoute produces. It
 * restores the title, decodes the query, list type and template, creates a ViewAllViewModel scoped
 * to the back-stack entry and shows ViewAllScreen. The subscription StateFlow is collected as
 * Compose state, so a new package type recomposes the screen with the current value.
 */
package categories

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import login.di.AuthModuleProvider
import kotlinx.coroutines.flow.StateFlow
import app.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType
import app.viewall.ViewAllScreen
import app.viewall.ViewAllViewModel
import app.viewall.ViewAllViewModelProvider

@Composable
fun ViewAllDestination(
    navBackStackEntry: NavBackStackEntry,
    subscriptionTypeState: StateFlow<PackageType>,
    page: Page,
    onBack: () -> Unit,
    onLiveAssetClick: (Asset) -> Unit,
    onVodAssetClick: (Asset) -> Unit,
) {
    val arguments = navBackStackEntry.arguments
    val isLiveRails = arguments?.getBoolean(ViewAllNavigation.ViewAllLiveArg.LIVE_ARG) ?: false
    val subscriptionTypeState = subscriptionTypeState.collectAsState()

    // Reverses the '/'-to-'_' swap from buildRoute, so "News_Sport" shows as "News/Sport". An
    // underscore that was in the title from the start also becomes '/'.
    val title = if (arguments?.getString(ViewAllNavigation.ViewAllTitleArg.TITLE_ARG) != null) {
        arguments.getString(ViewAllNavigation.ViewAllTitleArg.TITLE_ARG)!!.replace("_","/")
    } else ""
    // Removes the second layer of the doubly encoded query, since navigation already removed the
    // first. Uri.decode returns null for a null argument, and the elvis turns that into an empty
    // string.
    val query = Uri.decode(arguments?.getString(ViewAllNavigation.ViewAllQueryArg.QUERY_ARG)) ?: ""
    val viewAllType = Uri.decode(arguments?.getString(ViewAllNavigation.ViewAllTypeArg.VIEW_ALL_TYPE_ARG))
    val itemType =
        Uri.decode(arguments?.getString(ViewAllNavigation.ViewAllTemplateArg.CONTAINER_TEMPLATE_ARG)) ?: ""

    val activity = LocalContext.current as Activity
    val viewModel = viewModel<ViewAllViewModel>(
        viewModelStoreOwner = navBackStackEntry,
        factory = ViewAllViewModelProvider(
            EntryPointAccessors.fromActivity(activity, AuthModuleProvider::class.java).viewAllViewModelFactory(),
            page,
            title,
            query,
            viewAllType,
            itemType
        )
    )
    // Live rails always use onLiveAssetClick. Otherwise CONTINUE_WATCHING also uses the live
    // handler, and every other type uses onVodAssetClick, so isLiveRails=false with "CATEGORY"
    // gives onVodAssetClick.
    ViewAllScreen(
        isLiveRails,
        viewModel = viewModel,
        onNavUp = onBack,
        onItemClick = if (!isLiveRails) if (viewAllType == "CONTINUE_WATCHING") onLiveAssetClick else onVodAssetClick else onLiveAssetClick,
        userSubscriptionType = subscriptionTypeState.value
    )
    // Logged under the fixed name "Category" rather than the title, once each time this destination enters composition.
    trackEvent(
        "Category",
        "category"
    )
}
