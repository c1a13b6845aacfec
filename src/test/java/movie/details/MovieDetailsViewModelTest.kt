package movie.details

import accountrepository.AppPrefsRepositoryImpl
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.config.StandInContent
import app.offline.OfflineDownloads
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.ClearAssetImpl
import app.usecase.impl.GetMovieDetailsImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Page

/**
 * J5: the movie details view model loads a movie from the playback API (stand-in server), merges
 * the locally kept progress and favourite flag into it, builds the actions of a free movie with a
 * trailer and fills "More like this" from the recommendation service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MovieDetailsViewModelTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val context = RuntimeEnvironment.getApplication()
    private val content = StandInContent(context, scope)
    private var created: MovieDetailsViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
        content.database.close()
    }

    @Test
    fun loadsTheMovieWithLocalProgressActionsAndRecommendations() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        content.load()
        // Watched for ten minutes and kept as a favourite on this device (one row per asset).
        content.local.updateWatchedProgress(Movie(id = "m1", title = "The Long Road", isFavorite = true), 600_000L, 5_940_000L, false)
        val store = OfflineDownloads()
        val preferences = content.cms.userPreferences

        val viewModel = MovieDetailsViewModel(
            Page(title = "More like this"), "m1", false, preferences, ClearAssetImpl(store), content.connectivity,
            AppPrefsRepositoryImpl(preferences), GetMovieDetailsImpl(content.assets, content.contentRepository, store),
            AssetRecommendationsUseCase(content.contentRepository), content.assets, AuthStateUseCaseImpl(content.accounts),
            LocalAnalyticsDataSourceHelperImpl(context), preferences,
        ).also { created = it }
        viewModel.processEvent(MovieDetailEvent.RefreshRequested)

        val loaded = withTimeout(10_000) { viewModel.uiState.first { !it.isLoading } }
        assertEquals(false, loaded.hasError)
        assertEquals("The Long Road", loaded.movie.title)
        // The stored progress joins the metadata as soon as the local database answers.
        val resumed = withTimeout(10_000) { viewModel.uiState.first { it.movie.watchedPosition > 0 } }
        assertEquals(600_000L, resumed.movie.watchedPosition)
        assertEquals(5_940_000L, resumed.movie.duration)
        assertTrue(resumed.movie.isFavorite)
        val actions = withTimeout(10_000) { viewModel.actionsState.first { it.actions.isNotEmpty() } }.actions
        assertEquals(
            listOf(Action.Play::class, Action.PlayTrailer::class, Action.Favorite::class, Action.Share::class),
            actions.map { it::class },
        )
        assertEquals(true, (actions[2] as Action.Favorite).isFavorite)

        val withRecommendations = withTimeout(10_000) { viewModel.uiState.first { it.content.containerList.isNotEmpty() } }
        val moreLikeThis = withRecommendations.content.containerList.single()
        assertEquals("More like this", moreLikeThis.title)
        assertTrue(moreLikeThis.items.isNotEmpty())
        assertTrue(moreLikeThis.items.none { it.id == "m1" })
    }
}
