package app.viewall

import accountrepository.AppPrefsRepositoryImpl
import android.app.Application
import androidx.datastore.core.DataStore
import androidx.lifecycle.viewModelScope
import app.config.StandInContent
import app.datastore.write.AppConfigProvider
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.ContentUseCaseImpl
import app.usecase.impl.LocalAssetRepositoryHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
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
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Page

/**
 * J3: "see all" of a rail loads the rail's list a page at a time (two items a page here); each
 * LoadMore from the screen adds the next page after the items shown, until a page comes back
 * empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewAllPagingTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: ViewAllViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
    }

    @Test
    fun loadMoreAppendsPagesUntilTheListEnds() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val content = StandInContent(RuntimeEnvironment.getApplication(), scope).load()
        val loaded = content.cms.configProvider.config
        val twoAPage = object : DataStore<ApplicationConfiguration> {
            override val data = flowOf(loaded.copy(ovpPageSize = 2))
            override suspend fun updateData(transform: suspend (ApplicationConfiguration) -> ApplicationConfiguration) = error("read only")
        }
        val config = AppConfigProvider(twoAPage, scope)
        withTimeout(5_000) { config.configFlow.first { it.ovpPageSize == 2 } }
        val repository = content.contentRepository
        val viewModel = ViewAllViewModel(
            Page.EMPTY, "Featured", "pl-featured", "CATEGORY", "PORTRAIT",
            ContentUseCaseImpl(repository), AssetRecommendationsUseCase(repository),
            LocalAssetRepositoryHolder(content.assets), config, AppPrefsRepositoryImpl(content.cms.userPreferences),
        ).also { created = it }

        val first = withTimeout(10_000) { viewModel.getState().first { !it.isLoading && it.items.isNotEmpty() } }
        assertEquals(listOf("m1", "m2"), first.items.map { it.id })
        assertTrue(first.hasNext)

        viewModel.processEvent(ViewAllEvent.LoadMore(first.items.size))
        val second = withTimeout(10_000) { viewModel.getState().first { !it.isLoading && it.items.size > 2 } }
        assertEquals(listOf("m1", "m2", "m3", "s1"), second.items.map { it.id })
        assertTrue(second.hasNext)

        viewModel.processEvent(ViewAllEvent.LoadMore(second.items.size))
        val last = withTimeout(10_000) { viewModel.getState().first { !it.isLoading && !it.hasNext } }
        assertEquals(listOf("m1", "m2", "m3", "s1"), last.items.map { it.id })
        assertFalse(last.isError)
    }
}
