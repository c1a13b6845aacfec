package app.viewall

import accountrepository.ContentRepositoryImpl
import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.config.StandInCms
import app.data.ElevateApi
import app.datastore.write.AppConfigProvider
import app.datastore.write.SessionPreferenceDataSource
import app.usecase.impl.MovieContentUseCaseImpl
import app.usecase.impl.ShowContentUseCaseImpl
import content.datasource.ContentDataSourceImpl
import datastore.DataStoreHolder
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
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
import repository.AccountRepository
import result.mapper.ResultMapper
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Page
import video.mapper.VideoMapper

/**
 * J3: a movie category pages through its list on the playback service (two items a page): each
 * LoadPage appends the page's movies (the show on the list is left out), the stored page moves
 * on, and the empty page past the end stops the paging.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryPagingTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: CategoryViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
    }

    @Test
    fun movieCategoryPagesUntilTheListEnds() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val context = RuntimeEnvironment.getApplication()
        val cms = StandInCms(context, scope)
        cms.repository.loadApplicationConfig()
        val loaded = withTimeout(10_000) { cms.configProvider.configFlow.first { it.ovpEndpoint.isNotEmpty() } }
        val twoAPage = object : DataStore<ApplicationConfiguration> {
            override val data = flowOf(loaded.copy(ovpPageSize = 2))
            override suspend fun updateData(transform: suspend (ApplicationConfiguration) -> ApplicationConfiguration) = error("read only")
        }
        val config = AppConfigProvider(twoAPage, scope)
        withTimeout(5_000) { config.configFlow.first { it.ovpPageSize == 2 } }
        val session = PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("category_session") }
        val dataSource = ContentDataSourceImpl(
            Dispatchers.IO,
            DataStoreHolder(SessionPreferenceDataSource(session), "device-1"),
            cms.userPreferences,
            config,
            VideoMapper(config),
            ResultMapper(config),
        )
        val signedOut = MutableStateFlow(UserCredentials(creationTimestamp = 0))
        val accounts = Proxy.newProxyInstance(AccountRepository::class.java.classLoader, arrayOf(AccountRepository::class.java)) { _, method, _ ->
            if (method.name == "getUserState") signedOut else error("not used: ${method.name}")
        } as AccountRepository
        val middleware = Proxy.newProxyInstance(ElevateApi::class.java.classLoader, arrayOf(ElevateApi::class.java)) { _, method, _ ->
            error("not used: ${method.name}")
        } as ElevateApi
        val db = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).build()
        val repository = ContentRepositoryImpl(
            scope, Dispatchers.IO, middleware,
            LocalDataSourceImpl(LocalModule.provideLocalAssetDao(db), LocalAssetMapper()),
            dataSource, config, accounts,
        )

        val viewModel = CategoryViewModel(
            Page.EMPTY, "Featured", "pl-featured", Category.Type.MOVIE,
            MovieContentUseCaseImpl(repository), ShowContentUseCaseImpl(repository), cms.userPreferences,
        ).also { created = it }

        val first = withTimeout(10_000) { viewModel.getState().first { !it.isLoading && it.page == 1 } }
        assertEquals("Featured", first.title)
        assertEquals(listOf("m1", "m2"), first.items.map { it.id })
        assertTrue(first.hasNext)

        viewModel.processEvent(CategoryEvent.LoadPage(first.page))
        val second = withTimeout(10_000) { viewModel.getState().first { !it.isLoading && it.page == 2 } }
        assertEquals(listOf("m1", "m2", "m3"), second.items.map { it.id })
        assertTrue(second.hasNext)

        viewModel.processEvent(CategoryEvent.LoadPage(second.page))
        val last = withTimeout(10_000) { viewModel.getState().first { !it.isLoading && it.page == 3 } }
        assertEquals(listOf("m1", "m2", "m3"), last.items.map { it.id })
        assertFalse(last.hasNext)
        assertTrue(last.isEmpty)
        db.close()
    }
}
