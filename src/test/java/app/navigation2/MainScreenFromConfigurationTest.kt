package app.navigation2

import accountrepository.AppPrefsRepositoryImpl
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import app.config.StandInContent
import app.date.ConnectionState
import app.di2.ViewModelFactoryProvider
import app.theme.AppTheme
import app.usecase.impl.GetAssetsFromContainerImpl
import caststate.CastStateHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import navigation.NavMenuToNavigationItemMapperImpl
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import player.ui.CastError
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState
import tv.accedo.vdk.chromecast.CastDelegate
import ui.modular.containers.ContainersViewModel

/**
 * J1: the main screen, given the stand-in CMS configuration as the start-up view model keeps it,
 * opens on the starting CMS page and shows the CMS menu as its bottom bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainScreenFromConfigurationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The activity hands the page destination its containers view model factory, as the app's component does. */
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        lateinit var component: ViewModelFactoryProvider
        override fun generatedComponent(): Any = component
    }

    @After
    fun tearDown() = runBlocking {
        scope.coroutineContext.job.cancelAndJoin()
    }

    @Test
    fun mainScreenShowsTheCmsMenu() {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val activity = controller.get()
        val content = runBlocking { StandInContent(activity, scope).load() }
        val fetcher = GetAssetsFromContainerImpl(content.assets, content.contentRepository, AppPrefsRepositoryImpl(content.cms.userPreferences))
        activity.component = object : ViewModelFactoryProvider, GeneratedComponent {
            override fun showDetailsViewModelFactory() = throw UnsupportedOperationException()
            override fun containersViewModelFactory() =
                ContainersViewModel.Factory { ContainersViewModel(it, fetcher, content.cms.userPreferences) }
        }
        controller.setup()
        val configuration = runBlocking { content.cms.repository.loadApplicationConfig() }
        val mapper = NavMenuToNavigationItemMapperImpl()
        val items = configuration.topNavigationRoutes.map { mapper.map(it) }.filter { it.route.isNotEmpty() }
        val start = items.firstOrNull { it.page.id == configuration.startingPageId } ?: items.first()

        activity.setContent {
            AppTheme {
                MainScreen(
                    {}, false, ApplicationStatus.ACTIVE, false, 10L, start, items, emptyList(),
                    CastDelegate(activity), CastStateHolder.DEFAULT, MutableStateFlow(PackageType.Free), true,
                    SuperCellSubscriptionState(), mutableStateOf(null), MutableStateFlow<AuthState>(AuthState.Anonymous),
                    ConnectionState.Connected(1), CastError.None, {}, {}, {}, {}, { _, _ -> }, {},
                    false, false, "en", SpecialPagesEntries(), MutableStateFlow(SafeModeActivationState()), emptyFlow(),
                )
            }
        }

        compose.waitForIdle()
        // The starting page is open (its title in the top bar) and its tab is the selected one.
        compose.onNode(hasText("Home") and isSelectable().not()).assertExists()
        compose.onNode(hasText("Home") and isSelected()).assertExists()
        compose.onNode(hasText("Live") and isNotSelected()).assertExists()
        compose.onNode(hasText("More") and isNotSelected()).assertExists()
    }
}
