package tv.accedo.elevate.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.di.ElevateApplicationBase
import app.resources.StringResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import local.streaming.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * J1: the start-up view model gates on connectivity first (offline, no request), and on retry
 * loads the status and the configuration from the stand-in server, maps the navigation and
 * installs the dictionary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceIdSettings::class])
class ElevateViewModelTest {
    private var created: ElevateViewModel? = null
    private var strings: StringResourceProvider? = null

    // The view model runs on the main looper, as in the app (its dictionary is Compose state the
    // UI reads on the main thread); its jobs finish cancelling when the looper runs.
    @After
    fun tearDown() {
        created?.viewModelScope?.coroutineContext?.job?.let { job ->
            job.cancel()
            awaitMain { if (job.isCompleted) Unit else null }
        }
        (RuntimeEnvironment.getApplication() as CoroutineScope).cancel()
    }

    companion object {
        /** Runs the main looper until [value] gives something, for up to 20 seconds. */
        fun <T : Any> awaitMain(value: () -> T?): T {
            val deadline = System.currentTimeMillis() + 20_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                value()?.let { return it }
                check(System.currentTimeMillis() < deadline) { "timed out" }
                Thread.sleep(10)
            }
        }
    }

    @Test
    fun offlineStartShowsOfflineThenRetryLoadsStatusConfigurationAndNavigation() {
        val context = RuntimeEnvironment.getApplication()
        StandInServer.startForThisJvm()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setActiveNetworkInfo(null)

        // Built as the view-model component builds it, from the app's component.
        val viewModel = with((context as ElevateApplicationBase).generatedComponent()) {
            ElevateViewModel(
                Dispatchers.IO, applicationObserver, contentRepository, connectivityManager, updateBookmark,
                getApplicationStatus, getApplicationConfiguration, checkGeoBlocking, checkPlaybackEntitlement,
                appContextProvider, navMenuToNavigationItemMapper, routeMapToSubNavigationItemMapper, reportPlaybackProgress,
                stringResourceProvider, registerPushToken, syncFavorites, subscriptionPreferences, getActiveSubscription,
                localAnalyticsDataSourceHelper, getCachedConfiguration, logoutUser, activateOsnAccount, activateTodAccount,
                getSuperCellUser, autoLogin, getIspInfo, checkSuperCellEligibility, getSafeModeStatus, postSafeModeStatus,
                checkPin, deviceInfo, getDeviceRegistration, vpnDetector, authStateUseCase, firebaseStatusTokenObserver,
            ).also { created = it; strings = stringResourceProvider }
        }

        // Offline: the gate answers at once, nothing is requested.
        assertEquals(ApplicationStatus.OFFLINE, viewModel.uiState.value.status)
        assertEquals(null, viewModel.uiState.value.configuration)

        // Back on Wi-Fi, the retry loads from the server.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        viewModel.loadStartupData()

        val loaded = awaitMain { viewModel.uiState.value.takeIf { it.status != ApplicationStatus.OFFLINE } }
        assertEquals(ApplicationStatus.ACTIVE, loaded.status)
        assertEquals(listOf("Home", "Movies", "Shows", "Live", "More"), loaded.configuration!!.topNavigationRoutes.map { it.title })
        assertEquals(listOf("page/page-home", "page/page-movies", "page/page-shows", "epg", "settings"), loaded.topNavigation.map { it.route })
        assertEquals("page/page-home", loaded.startingItem!!.route)
        // The search route has no sub-navigation destination and is dropped.
        assertEquals(
            listOf(
                "movie/{assetId}?autoPlay={autoPlay}",
                "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}",
                "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                "view-all/{categoryTitle}/{categoryQuery}/{viewAllType}/{containerTemplate}/{liveContent}",
                "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
            ),
            loaded.subNavigation.map { it.route },
        )
        assertEquals("Continue watching", strings!!.getString("continueWatching"))
    }
}
