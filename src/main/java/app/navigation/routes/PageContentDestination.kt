/*
 * Builds the composable that the navigation graph runs for a CMS page, closing over the page and
 * the callbacks. Each run collects the auth and subscription flows with the lifecycle and gets the
 * containers factory through the hosting activity's entry point; the cast requires the
 * composition's context to be an Activity. The view model is stored in the back stack entry under
 * the page id, so recompositions reuse it. The top bar's actions depend on enableFeature and on
 * the sign-in state, and the containers receive the click callbacks and the current subscription
 * type.
 */
package app.navigation.routes

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.di2.ViewModelFactoryProvider
import app.tracking.trackEvent
import app.theme.LocalAppColors
import app.ui.components.TopBar
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R
import ui.modular.containers.ContainersViewModel
import ui.modular.containers.ContainersViewModelFactory
import ui.modular.containers.showContainers

/**
 * Content of a CMS page destination ("page/<id>"): a top bar with the page title, the search
 * button (when search is enabled) and the sign-in button (while signed out), over the page's
 * containers. The containers' view model lives as long as the back stack entry.
 */
fun PageContent(
    authStateFlow: StateFlow<AuthState>,
    subscriptionTypeFlow: StateFlow<PackageType>,
    onMediaClick: (Asset) -> Unit,
    onPlayClick: (Asset) -> Unit,
    onRetryAppInit: () -> Unit,
    onNavigateToSeeAll: (Container) -> Unit,
    enableFeature: Boolean,
    navigateToSubscription: () -> Unit,
    signInDestinationNavigator: () -> Unit,
    packageSubscriptionDispatcher: () -> Unit,
    page: Page,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val authState by authStateFlow.collectAsStateWithLifecycle()
    val subscriptionType by subscriptionTypeFlow.collectAsStateWithLifecycle()
    val activity = LocalContext.current as Activity
    val viewModel = viewModel<ContainersViewModel>(
        viewModelStoreOwner = backStackEntry,
        key = page.id,
        factory = ContainersViewModelFactory(
            EntryPointAccessors.fromActivity(activity, ViewModelFactoryProvider::class.java).containersViewModelFactory(),
            page.containers
        )
    )
    Column {
        // The title comes from the page captured when this content was built, not from the view
        // model.
        TopBar(
            title = page.title,
            actions = {
                if (enableFeature) {
                    // Shown only when enableFeature is true; tapping it calls
                    // navigateToSubscription.
                    IconButton(onClick = navigateToSubscription) {
                        // Drawn from the search drawable, labelled with the search string, and
                        // tinted with the theme's icon colour.
                        Icon(
                            painter = painterResource(R.drawable.search),
                            contentDescription = stringResource(R.string.search),
                            tint = LocalAppColors.current.iconTint,
                        )
                    }
                }
                if (!authState.isLoggedIn()) {
                    // Follows the collected auth state, so the button disappears on the
                    // recomposition after sign-in.
                    TextButton(onClick = signInDestinationNavigator) {
                        Text(text = stringResource(R.string.login), color = LocalAppColors.current.text)
                    }
                }
            }
        )
        // subscriptionType is the value collected above, so the containers redraw when the stored
        // type changes; retry and subscribe go to onRetryAppInit and
        // packageSubscriptionDispatcher.
        showContainers(
            viewModel = viewModel,
            onItemClick = onMediaClick,
            onItemPlay = onPlayClick,
            onRetry = onRetryAppInit,
            onSeeAll = onNavigateToSeeAll,
            onSubscribeClick = packageSubscriptionDispatcher,
            userSubscriptionType = subscriptionType,
        )
    }
    trackEvent(page.title, "page")
}
