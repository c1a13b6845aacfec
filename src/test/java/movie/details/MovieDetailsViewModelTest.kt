package movie.details

import accountrepository.AppPrefsRepositoryImpl
import accountrepository.ContentRepositoryImpl
import accountrepository.LocalAssetRepository
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.config.StandInCms
import app.connectivity.ConnectivityManagerImpl
import app.data.ElevateApi
import app.datastore.write.SessionPreferenceDataSource
import app.repository.OfflineStore
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.ClearAssetImpl
import app.usecase.impl.GetMovieDetailsImpl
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.AccountRepository
import result.mapper.ResultMapper
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.cms.Page
import video.mapper.VideoMapper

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
    private val db = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).allowMainThreadQueries().build()
    private var created: MovieDetailsViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
        db.close()
    }

    @Test
    fun loadsTheMovieWithLocalProgressActionsAndRecommendations() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val cms = StandInCms(context, scope)
        cms.repository.loadApplicationConfig()
        withTimeout(10_000) { cms.configProvider.configFlow.first { it.ovpEndpoint.isNotEmpty() } }
        val session = PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("details_session") }
        val content = ContentDataSourceImpl(
            Dispatchers.IO,
            DataStoreHolder(SessionPreferenceDataSource(session), "device-1"),
            cms.userPreferences,
            cms.configProvider,
            VideoMapper(cms.configProvider),
            ResultMapper(cms.configProvider),
        )
        // Nobody is signed in: the anonymous user's rows are read.
        val anonymous = UserCredentials(creationTimestamp = 0L)
        val accounts = Proxy.newProxyInstance(AccountRepository::class.java.classLoader, arrayOf(AccountRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getUserState" -> MutableStateFlow(anonymous)
                "getUserCredentials" -> anonymous
                "getAuthState" -> flowOf(AuthState.NotAuthenticated)
                else -> error("not used: ${method.name}")
            }
        } as AccountRepository
        val noMiddleware = Proxy.newProxyInstance(ElevateApi::class.java.classLoader, arrayOf(ElevateApi::class.java)) { _, method, _ ->
            error("not used: ${method.name}")
        } as ElevateApi
        val local = LocalDataSourceImpl(LocalModule.provideLocalAssetDao(db), LocalAssetMapper())
        // Watched for ten minutes and kept as a favourite on this device (one row per asset).
        local.updateWatchedProgress(Movie(id = "m1", title = "The Long Road", isFavorite = true), 600_000L, 5_940_000L, false)
        val contentRepository = ContentRepositoryImpl(scope, Dispatchers.IO, noMiddleware, local, content, cms.configProvider, accounts)
        val assets = LocalAssetRepository(local, noMiddleware, accounts)
        val store = OfflineStore()
        val connectivity = ConnectivityManagerImpl(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

        val viewModel = MovieDetailsViewModel(
            Page(title = "More like this"), "m1", false, cms.userPreferences, ClearAssetImpl(store), connectivity,
            AppPrefsRepositoryImpl(cms.userPreferences), GetMovieDetailsImpl(assets, contentRepository, store),
            AssetRecommendationsUseCase(contentRepository), assets, AuthStateUseCaseImpl(accounts),
            LocalAnalyticsDataSourceHelperImpl(context), cms.userPreferences,
        ).also { created = it }
        viewModel.processEvent(MovieDetailEvent.RefreshRequested)

        val loaded = withTimeout(10_000) { viewModel.uiState.first { !it.isLoading } }
        assertEquals(false, loaded.hasError)
        assertEquals("The Long Road", loaded.movie.title)
        // The stored progress joins the metadata as soon as the local database answers.
        val resumed = withTimeout(10_000) { viewModel.uiState.first { it.movie.watchedPosition > 0 } }
        assertEquals(600_000L, resumed.movie.watchedPosition)
        assertEquals(5_940_000L, resumed.movie.duration)
        assertTrue(loaded.movie.isFavorite)
        val actions = viewModel.actionsState.value.actions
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
