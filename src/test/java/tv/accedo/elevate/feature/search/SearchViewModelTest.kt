package tv.accedo.elevate.feature.search

import accountrepository.AppPrefsRepositoryImpl
import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.config.StandInContent
import app.offline.OfflineDownloads
import app.usecase.impl.GetMovieDetailsImpl
import app.usecase.impl.SearchMoviesImpl
import app.usecase.impl.SearchSeriesUseCaseImpl
import app.usecase.impl.SearchShowsUseCaseImpl
import app.usecase.impl.ShowDetailsUseCase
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * J4: a query typed on the search screen is searched once it reaches the letter threshold, and
 * the one list the search service returns is split into the movie, series and TV show rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: SearchViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
    }

    @Test
    fun queryFillsTheMovieSeriesAndShowRows() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val content = StandInContent(RuntimeEnvironment.getApplication(), scope).load()
        val repository = content.contentRepository
        val viewModel = SearchViewModel(
            content.cms.configProvider,
            AppPrefsRepositoryImpl(content.cms.userPreferences),
            SearchMoviesImpl(repository),
            SearchSeriesUseCaseImpl(repository),
            SearchShowsUseCaseImpl(repository),
            ShowDetailsUseCase(content.assets, repository),
            GetMovieDetailsImpl(content.assets, repository, OfflineDownloads()),
            content.cms.userPreferences,
        ).also { created = it }

        viewModel.processEvent(SearchAction.QueryChanged(TextFieldValue("ci")))
        assertTrue(viewModel.getState().value.isQueryBelowThreshold)

        viewModel.processEvent(SearchAction.QueryChanged(TextFieldValue("city road")))
        assertFalse(viewModel.getState().value.isQueryBelowThreshold)
        val found = withTimeout(10_000) {
            viewModel.getState().first { it.movieResultsViewState.assets.isNotEmpty() && it.seriesResultsViewState.assets.isNotEmpty() }
        }
        assertEquals(listOf("m1"), found.movieResultsViewState.assets.map { it.id })
        assertEquals(listOf("s1"), found.seriesResultsViewState.assets.map { it.id })
        assertTrue(found.showResultsViewState.assets.isEmpty())
        assertFalse(found.movieResultsViewState.isError || found.seriesResultsViewState.isError)
    }
}
