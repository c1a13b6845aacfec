package app.mycontent

import accountrepository.LocalAssetRepository
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.data.ElevateApi
import app.datastore.write.UserPreferencesDataSource
import app.interactor.AssetRepositoryHolder
import app.usecase.UserStateFlow
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.AccountRepository
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.cms.Page

/**
 * J20: My Content shows the favourites stored in the local database for a guest (no account, so
 * no backend call), and removing one from the watchlist takes it off the page and the database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyContentViewModelTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java).build()
    private val source = LocalDataSourceImpl(LocalModule.provideLocalAssetDao(db), LocalAssetMapper())
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: MyContentViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
        db.close()
    }

    @Test
    fun guestFavouritesAreShownAndRemoved() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val movie = Movie(id = "m1", title = "Movie")
        source.updateFavorite(movie, true, false)
        val guest = UserCredentials(creationTimestamp = 0L)
        val accounts = Proxy.newProxyInstance(AccountRepository::class.java.classLoader, arrayOf(AccountRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getUserState" -> MutableStateFlow(guest)
                "getUserCredentials" -> guest
                else -> error("not used: ${method.name}")
            }
        } as AccountRepository
        val noBackend = Proxy.newProxyInstance(ElevateApi::class.java.classLoader, arrayOf(ElevateApi::class.java)) { _, method, _ ->
            throw AssertionError("backend called for a guest: ${method.name}")
        } as ElevateApi
        val assets = LocalAssetRepository(source, noBackend, accounts)
        val file = File.createTempFile("user_prefs", ".preferences_pb").also { it.delete() }
        val preferences = UserPreferencesDataSource(PreferenceDataStoreFactory.create(scope = scope, produceFile = { file }))
        val viewModel = MyContentViewModel(Page.EMPTY, AssetRepositoryHolder(assets), UserStateFlow(assets), preferences)
            .also { created = it }

        withTimeout(5_000) { viewModel.getState().first { s -> s.modules.singleOrNull()?.items?.map { it.id } == listOf("m1") } }

        viewModel.handleAction(MyContentAction.OnRemoveFromWatchList(movie))
        withTimeout(5_000) { viewModel.getState().first { s -> s.modules.singleOrNull()?.items?.isEmpty() == true } }
        assertFalse(source.observeFavoriteContent("m1", false).first())
    }
}
