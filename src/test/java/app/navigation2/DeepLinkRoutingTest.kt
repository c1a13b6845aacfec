package app.navigation2

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.createGraph
import app.elevate.downloadsui.DownloadsStore
import app.showdetails2.ShowDetailsNavigation
import app.subscription.SubscriptionDeeplinks
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import navigation.ElevateAppNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import snackbar.SnackbarManager
import tv.accedo.elevate.domain.model.Episode

@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkRoutingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun webAndAppLinksReachTheirScreensAndAnEpisodeOpensItsShow() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(startDestination = "home") {
            composable("home") {}
            composable("downloads", deepLinks = DownloadsStore.downloadsList) {}
            navigation(
                startDestination = "subscription_destination_deeplink",
                route = "subscription_deeplink",
                deepLinks = SubscriptionDeeplinks.deeplinkPatterns
            ) { composable("subscription_destination_deeplink") {} }
            composable(ShowDetailsNavigation.route, ShowDetailsNavigation.navArguments) {}
        }
        val scope = CoroutineScope(Dispatchers.Main)
        val navigator = ElevateAppNavigator(
            ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState()),
            BottomSheetNavigator(ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f))),
            navController,
            SnackbarManager,
            activity.resources,
            scope
        )
        val intent = mutableStateOf<Intent?>(Intent(Intent.ACTION_VIEW, Uri.parse("streamapp://app.streamapp.example/downloads")))
        activity.setContent { HandleIntent(intent.value, navigator) }
        compose.waitForIdle()
        assertEquals("downloads", navController.currentDestination?.route)

        // A web link ending in "subscription" opens the deep-link entry of the subscription graph.
        intent.value = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streamapp.example/account/subscription"))
        compose.waitForIdle()
        assertEquals("subscription_destination_deeplink", navController.currentDestination?.route)

        // An episode opens its show's details with the episode selected, without autoplay.
        compose.runOnIdle {
            navigator.navigateToDetail(Episode(id = "ep7", showId = "show3", seasonId = "s2"))
        }
        val entry = navController.currentBackStackEntry!!
        assertEquals(ShowDetailsNavigation.route, entry.destination.route)
        assertEquals("show3", entry.arguments?.getString("assetId"))
        assertEquals("s2", entry.arguments?.getString("seasonId"))
        assertEquals("ep7", entry.arguments?.getString("episodeId"))
        assertEquals(false, entry.arguments?.getBoolean("autoPlay"))
        scope.cancel()
    }
}
