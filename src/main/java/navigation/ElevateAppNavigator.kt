/*
 * Turns app events into Compose navigation on one NavHostController: detail screens chosen by
 * asset type, the subscription flow chosen by login, phone and package state, and bottom-bar tabs
 * with saved and restored state. Construction starts collecting the snackbar manager's messages in
 * the given scope, and each batch goes to SnackbarFlowCollector, which shows it through
 * scaffoldState. Routes are built by replacing brace placeholders. Failures in detail navigation,
 * tab switching and playback are logged or dropped rather than thrown.
 */
package navigation

import android.content.res.Resources
import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import app.programdetails.ProgramRoute
import app.showdetails2.ShowDetailsNavigation
import analytics.Analytics2
import categories.Template
import categories.ViewAllNavigation
import categories.ViewAllType
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import snackbar.SnackbarManager
import timber.log.Timber
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Cast
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Trailer
import tv.accedo.elevate.domain.model.ViewAll
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Holds the controllers and scope that the navigation calls share; the bottom sheet navigator is
 * accepted but not kept.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
class ElevateAppNavigator(
    val scaffoldState: ScaffoldState,
    @Suppress("UNUSED_PARAMETER") bottomSheetNavigator: BottomSheetNavigator,
    val navController: NavHostController,
    val snackbarManager: SnackbarManager,
    val resources: Resources,
    coroutineScope: CoroutineScope
) {
    /**
     * Subscription navigation takes its controller from this holder, which is built from
     * navController, and passes the holder on to SignInRouteOptions.
     */
    val subscriptionNavigator = NavControllerHolder(navController)

    init {
        // The collection runs for as long as coroutineScope is active, so snackbars stop showing
        // once that scope is cancelled.
        coroutineScope.launch {
            snackbarManager.messages.collect(SnackbarFlowCollector(navigator = this@ElevateAppNavigator))
        }
    }

    /**
     * Picks a route from the asset's runtime type; Trailer, Season and Cast open nothing. Any
     * exception from building a route or navigating is logged at debug level and dropped, so the
     * current screen stays as it was.
     */
    fun navigateToDetail(asset: Asset) {
        try {
            when (asset) {
                is Episode -> {
                    navigateTo(
                        route = ShowDetailsNavigation.buildRoute(
                            assetId = asset.showId,
                            seasonId = asset.seasonId,
                            episodeId = asset.id,
                            autoPlay = false
                        ),
                        inclusive = false
                    )
                }
                is Program -> {
                    // Program routes carry the channel, media id and airing window, so the same
                    // program at two different times gets two different routes.
                    navigateTo(
                        route = ProgramRoute.buildProgramRoute(
                            channelId = asset.channelId,
                            programId = asset.mediaId,
                            start = asset.startTime,
                            end = asset.endTime
                        ),
                        inclusive = false
                    )
                }
                // A live asset in a rail is a channel: it opens the channel's page as a Channel does.
                is Movie if asset.isLive -> navigateTo(route = "channel/{channelId}".replace("{channelId}", asset.id), inclusive = false)
                is Movie -> {
                    // Reached only for movies that are not live, because the guarded branch above
                    // is tested first; swapping the two would send live movies here.
                    navigateTo(
                        route = "movie/{assetId}?autoPlay={autoPlay}"
                            .replace("{assetId}", asset.id)
                            .replace("{autoPlay}", false.toString()),
                        inclusive = false
                    )
                }
                is Show -> {
                    navigateTo(
                        route = ShowDetailsNavigation.buildRoute(
                            assetId = asset.id,
                            autoPlay = false,
                            comingSoon = asset.isComingSoonContent
                        ),
                        inclusive = false
                    )
                }
                is Category -> {
                    // The title is encoded before the other placeholders are filled, so spaces or
                    // ampersands cannot break the query: a title of Kids & Family becomes
                    // Kids%20%26%20Family. The id and the type name go in unencoded.
                    navigateTo(
                        route = "category/{categoryId}?type={categoryType}&title={categoryTitle}"
                            .replace("{categoryTitle}", Uri.encode(asset.title))
                            .replace("{categoryId}", asset.id)
                            .replace("{categoryType}", asset.type.name),
                        inclusive = true
                    )
                }
                is Channel -> {
                    navigateTo(
                        route = "channel/{channelId}".replace("{channelId}", asset.id),
                        inclusive = false
                    )
                }
                is ViewAll -> navigateTo(
                    route = ViewAllNavigation.buildRoute(
                        asset.title,
                        asset.action,
                        ViewAllType.CATEGORY,
                        Template.CATEGORY,
                        false
                    ),
                    inclusive = true
                )
                // No destination for these
                is Trailer -> Unit
                is Season -> Unit
                is Cast -> Unit
            }
        } catch (all: Exception) {
            Timber.d("Error: ${all.message}", all)
        }
    }

    /**
     * A signed-out user goes to sign-in with proceed_to_subscription set to true. A signed-in user
     * on a free package goes to the subscription screen if a phone number is known, and to phone
     * number collection otherwise. A signed-in user on any other package type just leaves the
     * current screen. deepLinkUrl is passed to the options of each navigation.
     */
    fun navigateToSubscription(
        isLoggedIn: Boolean,
        hasPhoneNumber: Boolean,
        packageType: PackageType,
        deepLinkUrl: String?
    ) {
        val navigator = subscriptionNavigator
        val controller = navigator.navController
        if (isLoggedIn) {
            if (hasPhoneNumber) {
                if (packageType.isFree()) {
                    controller.navigate("subscription", navOptions(SignInRouteOptions(navigator, deepLinkUrl)))
                } else if (controller.currentBackStack.value.size > 2) {
                    controller.popBackStack()
                }
            } else if (packageType.isFree()) {
                controller.navigate("collectPhoneNumber", navOptions(DefaultSignInNavOptions(deepLinkUrl)))
            } else if (controller.currentBackStack.value.size > 2) {
                controller.popBackStack()
            }
        } else {
            controller.navigate(
                "sign-in?proceed_to_subscription={proceed_to_subscription}"
                    .replace("{proceed_to_subscription}", true.toString()),
                navOptions(SignInNavOptions(deepLinkUrl))
            )
        }
    }

    fun popBackStackIfNeeded() {
        if (navController.currentBackStack.value.size > 2) {
            navController.popBackStack()
        }
    }

    /**
     * inclusive only sets launchSingleTop: when it is true and the route is already on top of the
     * stack, that entry is reused instead of a second one being added.
     */
    fun navigateTo(route: String, inclusive: Boolean) {
        navController.navigate(route, navOptions(InclusiveNavOptions(inclusive)))
    }

    /**
     * Navigating to the route already shown does nothing. Otherwise the stack is popped up to the
     * graph's start destination using the caller's popUpToBuilder (DefaultNavOptions keeps that
     * destination and saves the popped state). The tab is then launched single top, with its saved
     * state restored if there is one. Any exception is swallowed by runCatching.
     */
    fun navigateToBottomBarRoute(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        if (route == navController.currentDestination?.route) return

        runCatching {
            navController.navigate(route = route) {
                // Follows nested graphs down to the destination that is actually started first
                fun getStartDestinationFromGraph(navGraph: NavGraph): NavDestination {
                    // startChild is null when the start id has no node in this graph; the !! below
                    // then throws, and runCatching catches it.
                    val startChild = navGraph.findNode(navGraph.startDestinationId)

                    return when (startChild) {
                        is NavGraph -> getStartDestinationFromGraph(startChild)
                        else -> startChild!!
                    }
                }

                // If the start destination has no route, no popUpTo is set and the tab is pushed
                // onto the current stack.
                getStartDestinationFromGraph(navController.graph).route?.run {
                    popUpTo(route = this, popUpToBuilder = popUpToBuilder)
                }

                launchSingleTop = true
                restoreState = true
            }
            // A saved state that holds no screen (a tab left with nothing above it) restores none: after
            // an inclusive popUpTo nothing is left, and the route, its saved state now dropped, opens afresh.
            if (navController.currentBackStack.value.isEmpty()) navController.navigate(route)
        }
    }

    /**
     * The go-back event is tracked after navigateUp, whether or not navigation went anywhere.
     */
    fun upPress() {
        // Goes up one level; on the root screen this relaunches the task for deep links
        navController.navigateUp()
        Analytics2.getInstance().track(GoBackClickTracker)
    }

    companion object {
        /**
         * Builds playable media for an episode, with no show, or for a movie, then hands it to
         * openPlayer. Other asset types are ignored, and exceptions from building or opening are
         * logged at debug level.
         */
        @JvmStatic
        fun playAsset(openPlayer: (Media) -> Unit, asset: Asset) {
            try {
                if (asset is Episode) {
                    openPlayer(createMedia(null as Show?, asset))
                } else if (asset is Movie) {
                    openPlayer(createMedia(asset))
                }
            } catch (all: Exception) {
                Timber.d("Error: ${all.message}", all)
            }
        }
    }
}
