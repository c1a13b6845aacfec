package player.ui

import analytics.AnalyticsTracker
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.date.ConnectionState
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource
import app.usecase.AuthStateUseCase
import app.usecase.BrightCoveAuthTokenUseCase
import app.usecase.ShowRepository
import app.usecase.StarzplayContentToken
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.SourceCollection
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import flow.StateHolder
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.MuidRepository
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.MovieMedia
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.PlayerAction
import tv.app1001.android.R
import usecase.GetEpisodesUseCase
import usecase.UpdateBookmarkUseCase

/**
 * J8: the player's controls over the video view. Play/pause flips the button, ±10 s moves the
 * position, the progress events fill the time labels, and the position reached is written as the
 * asset's bookmark through the view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerControlsTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val controlsScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var viewModel: BrightcoveViewModel? = null
    private var videoView: BaseVideoView? = null

    // The controls' Compose state was written outside a composition: its apply notification runs on
    // the main looper, which must run it before the next test composes.
    @After
    fun tearDown() = runBlocking {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        videoView?.videoDisplay?.exoPlayer?.release()
        controlsScope.coroutineContext.job.cancelAndJoin()
        viewModel?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    @Test
    fun playSkipAheadAndBackThenTheReachedPositionIsBookmarked() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val bookmarks = mutableListOf<Triple<String, Long, Long>>()
        val configStore = object : DataStore<ApplicationConfiguration> {
            override val data = flowOf(ApplicationConfiguration.EMPTY)
            override suspend fun updateData(transform: suspend (ApplicationConfiguration) -> ApplicationConfiguration) =
                error("read only")
        }
        val file = File.createTempFile("user_prefs", ".preferences_pb").also { it.delete() }
        val prefs = UserPreferencesDataSource(PreferenceDataStoreFactory.create(scope = scope, produceFile = { file }))
        val movie = Movie(id = "movie-1", title = "A movie", media = "file:///movie-1.mp4", duration = 60_000L)
        val vm = BrightcoveViewModel(
            ioDispatcher = Dispatchers.Unconfined,
            context = context,
            savedStateHandle = SavedStateHandle(mapOf("KEY_ARG_MEDIA" to MovieMedia(movie))),
            configProvider = AppConfigProvider(configStore, scope),
            getEpisodes = object : GetEpisodesUseCase {},
            catalog = Catalog.Builder(EventEmitterImpl(), "account").setBaseURL("http://localhost/").build(),
            appInfo = AppInfo("app", "App", "1.0"),
            showDetails = unused<ShowRepository>(),
            authStateUseCase = object : AuthStateUseCase {
                override fun getAuthState(): Flow<AuthState> = flowOf(AuthState.Anonymous)
            },
            preferences = prefs,
            connectivityManager = object : StateHolder {
                override fun getStateFlow(): Flow<ConnectionState> = flowOf(ConnectionState.Connected(1))
                override fun getCurrentState(): ConnectionState = ConnectionState.Connected(1)
            },
            sessionStore = unused<MuidRepository>(),
            updateBookmark = object : UpdateBookmarkUseCase {
                override suspend fun invoke(assetId: String, position: Long, duration: Long) {
                    bookmarks += Triple(assetId, position, duration)
                }

                override suspend fun invoke(media: tv.accedo.elevate.domain.model.Media) = error("not used")
            },
            deviceInfo = DeviceInfo("id", "uuid", "phone", "maker", "brand", "model", "Android", "15", 35, DeviceType.Mobile, "1080x1920", "agent"),
            analyticsTracker = object : AnalyticsTracker {
                override fun start() = Unit
                override fun trackEvent(event: analytics.AnalyticsEvent) = Unit
                override fun trackError(event: analytics.AnalyticsEvent) = Unit
                override fun setMuid(muid: String) = Unit
                override fun setLogLevel(logLevel: Int) = Unit
                override fun isEnabled() = true
            },
            contentToken = unused<StarzplayContentToken>(),
            // No playback token here: the view model's own load stops at the token.
            tokenSource = object : BrightCoveAuthTokenUseCase {
                override suspend fun invoke(assetId: String): Result<String> = Result.failure(IllegalStateException("offline"))
            },
        ).also { viewModel = it }

        val view = BaseVideoView(context).also { videoView = it }
        val source = Source(mapOf("url" to movie.media, "deliveryType" to DeliveryType.MP4))
        view.add(Video(mapOf("id" to movie.id), listOf(SourceCollection(setOf(source), DeliveryType.MP4)), emptyList()))
        val controller = BrightcoveController(view, vm, controlsScope)

        TogglePlayPauseAction(view, controller, controller.playPauseIcon)()
        assertEquals(R.drawable.ic_pause, controller.playPauseIcon.value)
        assertTrue(controller.playJob?.isActive == true)

        FastForwardAction(controller, view)()
        FastForwardAction(controller, view)()
        RewindAction(controller, view)()
        assertEquals(10_000L, view.currentPositionLong)

        view.eventEmitter.emit("progress", mapOf("playheadPositionLong" to view.currentPositionLong, "durationLong" to 60_000L))
        assertEquals("00:10", controller.progressState.value.progress)
        assertEquals("01:00", controller.progressState.value.duration)

        vm.onEvent(PlayerAction.UpdateBookmark(view.currentPositionLong, controller.progressState.value.durationLong))
        assertEquals(listOf(Triple("movie-1", 10_000L, 60_000L)), bookmarks)
    }
}
