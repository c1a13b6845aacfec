/*
 * Builds the downloads view model on an in-process offline store seeded with one movie and two
 * episodes of the same show, then steers it with processEvent and waits on uiState for each
 * expected list. The three use cases share that store, so a delete made through the view model
 * shows both in its state and in the store's clearAsset map. Each wait is capped at five seconds
 * with withTimeout, so a state that never comes fails the test instead of hanging it.
 */
package tv.accedo.elevate.feature.downloads

import androidx.lifecycle.viewModelScope
import app.offline.AppScopedInstance
import app.usecase.impl.AppComponent
import app.usecase.impl.ClearAssetImpl
import app.usecase.impl.DownloadItemUseCaseImpl
import app.usecase.impl.FilterUseCaseImpl
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * J19: the downloads screen lists a show's downloaded episodes as one show (sizes summed) before
 * the movies; a show opens its episodes, a deleted episode leaves the list, and closing the show
 * lists everything again with the new size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadsScreenViewModelTest {
    /**
     * Kept so tearDown can cancel the view model's scope; it stays null if the test fails before
     * building it.
     */
    private var created: DownloadsScreenViewModel? = null

    @After
    fun tearDown() = runBlocking {
        // Cancelling and joining the view model's job stops its collectors before Dispatchers.Main
        // is reset.
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        Dispatchers.resetMain()
    }

    /**
     * The episode number is the id's last digit, so e1 is 1 and e2 is 2; both episodes share show
     * id s1, which is what groups them.
     */
    private fun episode(id: String, bytes: Long) = DownloadItemEpisode(
        id, "Episode $id", "", "", 1200L, 1f, DownloadState.Completed, bytes, "/offline/$id",
        "s1", "Show", "About the show", "show.png", 1, id.last().digitToInt(),
    )

    @Test
    fun showEpisodesAreGroupedAndADeletedEpisodeLeaves() = runBlocking {
        // With an Unconfined Main, viewModelScope work runs at once on the calling thread, so
        // updates reach uiState without a looper.
        Dispatchers.setMain(Dispatchers.Unconfined)
        val instance = AppScopedInstance()
        val store = instance.offlineDownloads
        store.put(DownloadItemMovie("m1", "Movie", "", 5400L, "m.png", 1f, DownloadState.Completed, 900L, "/offline/m1"))
        store.put(episode("e1", 100L))
        store.put(episode("e2", 250L))
        val component = object : AppComponent {
            override val appScopedInstance = instance
        }
        val viewModel = DownloadsScreenViewModel(component, ClearAssetImpl(store), DownloadItemUseCaseImpl(store), FilterUseCaseImpl(store))
            .also { created = it }

        val listed = withTimeout(5_000) { viewModel.uiState.first { !it.isLoading } }.downloads
        assertEquals(listOf("s1", "m1"), listed.map { it.id })
        // The show's size is the sum of its episodes' sizes: 100 + 250 = 350.
        assertEquals(350L, (listed[0] as DownloadItemShow).downloadBytes)

        viewModel.processEvent(DownloadsScreenAction.OnSetFilteringShowDownloads("s1"))
        withTimeout(5_000) { viewModel.uiState.first { s -> s.downloads.map { it.id } == listOf("e1", "e2") } }

        viewModel.processEvent(DownloadsScreenAction.OnDeleteDownload("e1"))
        withTimeout(5_000) { viewModel.uiState.first { s -> s.downloads.map { it.id } == listOf("e2") } }
        // Only the movie and the remaining episode are left in the store.
        assertEquals(setOf("m1", "e2"), store.clearAsset.value.keys)

        viewModel.processEvent(DownloadsScreenAction.OnEmptyAction)
        val all = withTimeout(5_000) { viewModel.uiState.first { s -> s.filteringShowDetailId.isEmpty() && s.downloads.size == 2 } }
        // With e1 gone, the show's size is now 250, and the show is still listed before the movie.
        assertEquals(250L, (all.downloads[0] as DownloadItemShow).downloadBytes)
    }
}
