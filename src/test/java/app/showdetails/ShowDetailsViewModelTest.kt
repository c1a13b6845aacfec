package app.showdetails

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.config.StandInContent
import app.offline.OfflineDownloads
import app.usecase.impl.AccountUseCaseImpl
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.ClearAssetImpl
import app.usecase.impl.ContentDetailsUseCaseImpl
import app.usecase.impl.GetEpisodeImpl
import app.usecase.impl.GetEpisodesImpl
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.cms.Page
import usecaseimpl.ObserveWatchedEpisodesImpl

/**
 * J6's resume rule, which the job test (DetailsPagesTest) does not reach without playback: the show
 * page opens the season of the episode the user watched last, with that season's episodes, and
 * resumes that episode; a premium series offers Subscribe to a free user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowDetailsViewModelTest {
    /**
     * A SupervisorJob keeps one failing child from cancelling the rest of the scope's work;
     * tearDown cancels and joins it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val context = RuntimeEnvironment.getApplication()
    private val content = StandInContent(context, scope)
    /**
     * Stays null if the test fails before construction, and tearDown's safe calls then skip it.
     */
    private var created: ShowDetailsViewModel? = null

    @After
    fun tearDown() = runBlocking {
        // Cancelled and joined before the database closes, so none of the view model's coroutines
        // is still running when it does.
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
        content.database.close()
    }

    @Test
    fun opensTheSeasonOfTheLastWatchedEpisodeWithItsEpisodes() = runBlocking {
        // Unconfined runs main-dispatched coroutines, such as the view model's scope, at once on
        // the calling thread, since no main looper runs here.
        Dispatchers.setMain(Dispatchers.Unconfined)
        content.load()
        // Episode 1 of season 2 was watched for five minutes on this device.
        val watched = Episode(id = "e201", title = "New Owners", showId = "s1", seasonId = "s1-2", seasonNumber = 2,
            episodeNumber = 1, lastWatchedAt = 1_000L)
        // A position of 300_000 ms out of 2_400_000 ms is five minutes of forty; the same position
        // is expected back on the resumed episode.
        content.local.updateWatchedProgress(watched, 300_000L, 2_400_000L, false)
        val repository = content.contentRepository
        // This one instance feeds both GetEpisodesImpl and the view model itself.
        val watchedEpisodes = ObserveWatchedEpisodesImpl(content.local, content.accounts)

        val viewModel = ShowDetailsViewModel(
            Page(title = "More like this"), "s1", "", "", false, false,
            GetEpisodesImpl(repository, watchedEpisodes), watchedEpisodes, ContentDetailsUseCaseImpl(repository),
            ClearAssetImpl(OfflineDownloads()), content.connectivity, content.local, ShowDetailsUseCase(content.assets, repository),
            AssetRecommendationsUseCase(repository), LocalAnalyticsDataSourceHelperImpl(context), GetEpisodeImpl(repository),
            AccountUseCaseImpl(content.accounts), AuthStateUseCaseImpl(content.accounts), content.cms.userPreferences,
        ).also { created = it }
        viewModel.refreshShowDetailsPage()

        // The state passes through stages before episodes arrive, so first suspends until one has
        // them; withTimeout fails the test after 10 s instead of hanging.
        val state = withTimeout(10_000) { viewModel.state.first { it.season.episodes.isNotEmpty() } }
        assertEquals("s1-2", state.season.id)
        assertEquals(listOf("e201", "e202"), state.season.episodes.map { it.id })
        assertEquals("e201", state.episode?.id)
        assertEquals(300_000L, state.episode?.watchedPosition)
        // Premium series, free user: Subscribe first, then Favorite and Share.
        assertEquals(
            listOf(Action.Subscribe::class, Action.Favorite::class, Action.Share::class),
            viewModel.actionsState.value.actions.map { it::class },
        )
    }
}
