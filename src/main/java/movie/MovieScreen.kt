package movie

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.di2.FactoryEntryPoint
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
 * The content of the movie route: reads the asset id and the auto-play flag of the back stack
 * entry, gets the view model from the activity's factory (one per entry) and shows the details.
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
    val activity = LocalContext.current as Activity
    val factory = EntryPoints.get(activity, FactoryEntryPoint::class.java).getHomeViewModelFactory()
    val viewModel: MovieDetailsViewModel = viewModel(
        viewModelStoreOwner = backStackEntry,
        factory = MovieDetailsViewModelProviderFactory(factory, page, assetId, autoPlay),
    )
    val userSubscriptionType by subscriptionTypeFlow.collectAsState()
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
        userSubscriptionType = userSubscriptionType,
    )
}
