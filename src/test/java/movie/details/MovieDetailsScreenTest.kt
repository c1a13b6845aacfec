package movie.details

import accountrepository.AppPrefsRepositoryImpl
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import app.config.StandInContent
import app.offline.OfflineDownloads
import app.theme.AppTheme
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.ClearAssetImpl
import app.usecase.impl.GetMovieDetailsImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * J5: the movie details screen, on the real view model against the stand-in server, shows the
 * movie's title and its Play action; Play of a free movie opens the player with that movie.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MovieDetailsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: MovieDetailsViewModel? = null
    private var content: StandInContent? = null

    // The view model's scope runs on the main thread, so it is only cancelled here (joining it on
    // the main thread would wait for this very thread).
    @After
    fun tearDown() {
        created?.viewModelScope?.cancel()
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        content?.database?.close()
    }

    @Test
    fun showsTheTitleAndPlayOpensThePlayer() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val content = StandInContent(activity, scope).also { content = it }
        runBlocking { content.load() }
        val store = OfflineDownloads()
        val preferences = content.cms.userPreferences
        val viewModel = MovieDetailsViewModel(
            Page(title = "More like this"), "m1", false, preferences, ClearAssetImpl(store), content.connectivity,
            AppPrefsRepositoryImpl(preferences), GetMovieDetailsImpl(content.assets, content.contentRepository, store),
            AssetRecommendationsUseCase(content.contentRepository), content.assets, AuthStateUseCaseImpl(content.accounts),
            LocalAnalyticsDataSourceHelperImpl(activity), preferences,
        ).also { created = it }
        val opened = mutableListOf<Media>()

        activity.setContent {
            AppTheme {
                MovieDetailsScreen(
                    viewModel = viewModel,
                    onNavUp = {},
                    onRecommendationItemClick = {},
                    openPlayer = { opened += it },
                    goToLoginScreen = {},
                    goToSubscribeScreen = {},
                    isWifiOnly = false,
                    handleContentProviderClick = {},
                    handleRestrictedContent = {},
                    userSubscriptionType = PackageType.Free,
                )
            }
        }

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Play").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("The Long Road").onFirst().assertExists()
        compose.onNodeWithText("Play").performClick()
        compose.waitForIdle()
        assertEquals(listOf("m1"), opened.map { it.asset.id })
    }
}
