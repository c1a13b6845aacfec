package ui.modular.containers

import accountrepository.AppPrefsRepositoryImpl
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.config.StandInContent
import app.usecase.impl.GetAssetsFromContainerImpl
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container

/**
 * J2: the containers of a page load on their own: a catalogue list from the playback API
 * (stand-in server) and the user's continue-watching row from the local database (the movies the
 * user has started).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContainersViewModelTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val context = RuntimeEnvironment.getApplication()
    private val content = StandInContent(context, scope)
    private var created: ContainersViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
        content.database.close()
    }

    @Test
    fun catalogueAndContinueWatchingRowsLoad() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        content.load()
        content.local.updateWatchedProgress(Episode(id = "e101", title = "Arrival", showId = "s1", seasonId = "s1-1"), 60_000L, 2_400_000L, false)
        content.local.updateWatchedProgress(Movie(id = "m3", title = "Harbour Lights"), 30_000L, 7_020_000L, false)
        val featured = Container("Featured", Container.Template.Carousel(Container.ItemType.Portrait), query = "pl-featured")
        val continueWatching = Container("Continue watching", Container.Template.Carousel(Container.ItemType.ContinueWatching))
        val preferences = content.cms.userPreferences

        val viewModel = ContainersViewModel(
            listOf(featured, continueWatching),
            GetAssetsFromContainerImpl(content.assets, content.contentRepository, AppPrefsRepositoryImpl(preferences)),
            preferences,
        ).also { created = it }

        val row = withTimeout(10_000) { viewModel.containerFlows.getValue(featured).first { !it.isLoading } }
        assertFalse(row.isError)
        assertEquals(listOf("m1", "m2", "m3", "s1"), row.assets.map { it.id })
        assertFalse(row.hasMore)

        val watched = withTimeout(10_000) { viewModel.containerFlows.getValue(continueWatching).first { !it.isLoading } }
        assertEquals(listOf("m3"), watched.assets.map { it.id })
        assertEquals(30_000L, (watched.assets.single() as Movie).watchedPosition)
        assertFalse(viewModel.getState().value.isError)
    }
}
