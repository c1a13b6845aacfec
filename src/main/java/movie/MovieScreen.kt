package movie

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.di2.FactoryEntryPoint
import app.tracking.trackEvent
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.StateFlow
import movie.details.MovieDetailsScreen
import movie.details.MovieDetailsViewModel
import movie.details.MovieDetailsViewModelProviderFactory
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Content of the movie destination ("movie/{assetId}?autoPlay={autoPlay}"): the movie details of the
 * asset in the route, with a view model that lives as long as the back stack entry.
 */
fun MovieScreen(
    onNavUp: () -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    handleRestrictedContent: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    handleContentProviderClick: (ContentProviderMetadata) -> Unit,
    subscriptionTypeFlow: StateFlow<PackageType>,
    page: Page,
    isWifiOnly: Boolean,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val assetId = backStackEntry.arguments?.getString("assetId") ?: ""
    val autoPlay = backStackEntry.arguments?.getBoolean("autoPlay") ?: false
    val subscriptionType by subscriptionTypeFlow.collectAsStateWithLifecycle()
    val activity = LocalContext.current as Activity
    val viewModel = viewModel<MovieDetailsViewModel>(
        viewModelStoreOwner = backStackEntry,
        factory = MovieDetailsViewModelProviderFactory(
            EntryPoints.get(activity, FactoryEntryPoint::class.java).getHomeViewModelFactory(),
            page,
            assetId,
            autoPlay
        )
    )
    MovieDetailsScreen(
        viewModel = viewModel,
        onNavUp = onNavUp,
        onRecommendationItemClick = onRecommendationItemClick,
        openPlayer = openPlayer,
        goToLoginScreen = goToLoginScreen,
        goToSubscribeScreen = goToSubscribeScreen,
        isWifiOnly = isWifiOnly,
        handleContentProviderClick = handleContentProviderClick,
        handleRestrictedContent = handleRestrictedContent,
        userSubscriptionType = subscriptionType,
    )
    trackEvent("Movie Details", "details")
}
