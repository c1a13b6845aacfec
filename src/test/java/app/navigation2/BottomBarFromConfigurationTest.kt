package app.navigation2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.BottomNavigation
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.config.StandInCms
import app.theme.AppTheme
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import navigation.ElevateAppNavigator
import navigation.NavMenuToNavigationItemMapperImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import snackbar.SnackbarManager

@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomBarFromConfigurationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // The main-thread scope is only cancelled: joining it here, on the main thread, would wait for
    // a coroutine that needs this very thread.
    @After
    fun tearDown() = runBlocking {
        mainScope.cancel()
        scope.coroutineContext.job.cancelAndJoin()
    }

    @Test
    fun cmsMenuBecomesTheBottomBarAndATabOpensItsRoute() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val configuration = runBlocking { StandInCms(activity, scope).repository.loadApplicationConfig() }
        // As the start-up view model keeps them: entries whose page has no destination are dropped.
        val mapper = NavMenuToNavigationItemMapperImpl()
        val items = configuration.topNavigationRoutes.map { mapper.map(it) }.filter { it.route.isNotEmpty() }

        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(startDestination = items.first().route) {
            items.forEach { composable(it.route) {} }
        }
        val navigator = ElevateAppNavigator(
            ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState()),
            BottomSheetNavigator(ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f))),
            navController,
            SnackbarManager,
            activity.resources,
            mainScope
        )
        activity.setContent {
            AppTheme {
                BottomNavigation {
                    BottomNavigationContent(items, { it == items.first() }, navigator, activity)(this)
                }
            }
        }

        // The MORE entry is labelled with the app's own "More" string.
        compose.onNodeWithText("Home").assertExists()
        compose.onNodeWithText("More").assertExists()
        compose.onNodeWithText("Live").performClick()
        compose.waitForIdle()
        assertEquals("epg", navController.currentDestination?.route)
        compose.onNodeWithText("More").performClick()
        compose.waitForIdle()
        assertEquals("more", navController.currentDestination?.route)
    }
}
