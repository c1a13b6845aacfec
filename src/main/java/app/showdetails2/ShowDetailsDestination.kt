/*
 * Registers the show-details screen in a Compose navigation graph, taking its route, argument
 * declarations and deep-link patterns from ShowDetailsNavigation. When shown, it reads asset,
 * season, episode and autoplay values from the back-stack entry, builds a ShowDetailsViewModel
 * through a factory obtained from a Hilt entry point on the hosting Activity, and hands that view
 * model plus the caller's callbacks to ShowDetailsScreen. A screen-view tracking call follows the
 * screen content.
 */
package app.showdetails2

import android.app.Activity

import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink

import dagger.hilt.android.EntryPointAccessors

import app.di2.ViewModelFactoryProvider

import app.showdetails.ShowDetailsScreen
import app.showdetails.ShowDetailsViewModel

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.subscription.PackageType

import app.tracking.trackEvent as TrackScreenView

fun NavGraphBuilder.showDetailsDestination(
    page: Page,
    comingSoon: Boolean,
    onBackClick: () -> Unit,
    onAssetClick: (asset: Asset) -> Unit,
    onMediaClick: (media: Media) -> Unit,
    onPlayClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onProviderClick: (provider: ContentProviderMetadata) -> Unit,
    onRetryClick: () -> Unit,
    packageType: PackageType
) = composable(
    route = ShowDetailsNavigation.route,
    arguments = ShowDetailsNavigation.navArguments,
    deepLinks = ShowDetailsNavigation.deepLinkRoutes.map { navDeepLink { uriPattern = it } }
) { backStackEntry ->

    val assetId = backStackEntry.arguments?.getString(ShowDetailsNavigation.AssetIdArgument.key) ?: ""
    // Missing values fall back to an empty string, matching the empty defaults buildRoute writes.
    val seasonId = backStackEntry.arguments?.getString(ShowDetailsNavigation.SeasonIdArgument.key) ?: ""
    val episodeId = backStackEntry.arguments?.getString(ShowDetailsNavigation.EpisodeIdArgument.key) ?: ""
    // comingSoon is not read from the entry; the caller's comingSoon parameter is used for both
    // the view model and the screen.
    val autoPlay = backStackEntry.arguments?.getBoolean(ShowDetailsNavigation.AutoPlayArgument.key) ?: false
    // Throws IllegalStateException with the message below when composed without a
    // ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The cast requires the composition context to be an Activity; any other Context type throws
    // ClassCastException.
    val factory = EntryPointAccessors.fromActivity(
        LocalContext.current as Activity,
        ViewModelFactoryProvider::class.java
    ).showDetailsViewModelFactory()
    // Keyed by page.id, so within one owner a later visit to the same page reuses the stored view
    // model and its original asset, season and episode values; the factory runs only when no view
    // model exists for that key.
    val showDetailsViewModel: ShowDetailsViewModel = viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        key = page.id,
        factory = ShowDetailsViewModel.provideFactory(
            factory,
            page,
            assetId,
            seasonId,
            episodeId,
            autoPlay,
            comingSoon
        )
    )

    ShowDetailsScreen(
        viewModel = showDetailsViewModel,
        onBackClick = onBackClick,
        onAssetClick = onAssetClick,
        onMediaClick = onMediaClick,
        onPlayClick = onPlayClick,
        onDownloadClick = onDownloadClick,
        comingSoon = comingSoon,
        onProviderClick = onProviderClick,
        onRetryClick = onRetryClick,
        packageType = packageType,
    )

    // Reports the screen view once each time this destination enters composition.
    TrackScreenView(
        "Show Details",
        "details",
    )
}
