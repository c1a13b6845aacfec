package tv.accedo.elevate.app

import analytics.SubscriptionPreferencesImpl
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.lifecycle.viewModelScope
import app.config.ApplicationStatusFetch
import app.config.StandInCms
import app.connectivity.ConnectivityManagerImpl
import app.repository.GatewayService
import app.resources.StringResourceProvider
import app.usecase.AuthStateUseCase
import app.usecase.SafeModeUseCase
import app.usecase.impl.ActivateAccountOsnImpl
import app.usecase.impl.ActivateAccountTODImpl
import app.usecase.impl.AutoLoginImpl
import app.usecase.impl.CheckSuperCellEligibilityImpl
import app.usecase.impl.GetActiveSubscriptionImpl
import app.usecase.impl.LogoutUserImpl
import app.usecase.impl.PostSafeModeStatusImpl
import app.usecase.impl.SyncFavoritesImpl
import app.usecase.impl.UserSuperCellImpl
import java.io.IOException
import java.lang.reflect.Proxy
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
import login.firebase.FirebaseStatusTokenObserver
import navigation.NavMenuToNavigationItemMapperImpl
import navigation.RouteMapToSubNavigationItemMapper
import network.VpnDetector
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
import repository.AccountRepository
import repository.ContentRepository
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.elevate.domain.model.isp.ISPResponse
import usecase.AppContextProvider
import usecase.CheckGeoBlockingUseCase
import usecase.CheckPinUseCase
import usecase.CheckPlaybackEntitlementUseCase
import usecase.GetApplicationConfigurationUseCase
import usecase.GetApplicationStatusUseCase
import usecase.GetCachedConfigurationUseCase
import usecase.GetDeviceRegistrationUseCase
import usecase.GetIspInfoUseCase
import usecase.RegisterPushTokenUseCase
import usecase.ReportPlaybackProgressUseCase
import usecase.UpdateBookmarkUseCase

/**
 * J1: the start-up view model gates on connectivity first (offline, no request), and on retry
 * loads the status and the configuration from the stand-in server, maps the navigation and
 * installs the dictionary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElevateViewModelTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: ElevateViewModel? = null

    // Nothing may still reach Dispatchers.Main from another thread while it is reset.
    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
    }

    private inline fun <reified T> notUsed(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("not used on start-up: ${method.name}")
        } as T

    @Test
    fun offlineStartShowsOfflineThenRetryLoadsStatusConfigurationAndNavigation() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val context = RuntimeEnvironment.getApplication()
        val cms = StandInCms(context, scope)
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setActiveNetworkInfo(null)

        val gateway = notUsed<GatewayService>()
        val strings = StringResourceProvider()
        val deviceInfo = DeviceInfo("device-1", "uuid-1", "Phone", "Maker", "Brand", "Model", "Android", "15", 35, DeviceType.Mobile, "1080x2400", "agent")
        val viewModel = ElevateViewModel(
            Dispatchers.IO,
            ApplicationObserverImpl(cms.configProvider),
            notUsed<ContentRepository>(),
            ConnectivityManagerImpl(manager),
            notUsed<UpdateBookmarkUseCase>(),
            object : GetApplicationStatusUseCase {
                override suspend fun invoke() = ApplicationStatusFetch(cms.repository)()
            },
            object : GetApplicationConfigurationUseCase {
                override suspend fun invoke() = cms.repository.loadApplicationConfig()
            },
            object : CheckGeoBlockingUseCase {
                override suspend fun invoke() = false
            },
            object : CheckPlaybackEntitlementUseCase {},
            object : AppContextProvider {
                override val context get() = context
            },
            NavMenuToNavigationItemMapperImpl(),
            object : RouteMapToSubNavigationItemMapper {},
            object : ReportPlaybackProgressUseCase {},
            strings,
            RegisterPushTokenUseCase(notUsed<AccountRepository>(), deviceInfo),
            SyncFavoritesImpl(notUsed<ContentRepository>()),
            SubscriptionPreferencesImpl(cms.userPreferences, cms.configProvider),
            GetActiveSubscriptionImpl(gateway),
            LocalAnalyticsDataSourceHelperImpl(context),
            object : GetCachedConfigurationUseCase {
                override fun invoke(): ApplicationConfiguration = cms.configProvider.configFlow.value
            },
            LogoutUserImpl(notUsed<AccountRepository>()),
            ActivateAccountOsnImpl(gateway),
            ActivateAccountTODImpl(gateway),
            UserSuperCellImpl(gateway),
            AutoLoginImpl(gateway),
            // No partner line and no readable safe-mode status here.
            object : GetIspInfoUseCase {
                override suspend fun invoke() = Result.failure<ISPResponse>(IOException("no ISP account"))
            },
            CheckSuperCellEligibilityImpl(gateway),
            object : SafeModeUseCase {
                override suspend fun invoke() = Result.failure<String>(IOException("signed out"))
            },
            PostSafeModeStatusImpl(gateway),
            object : CheckPinUseCase {},
            deviceInfo,
            object : GetDeviceRegistrationUseCase {},
            VpnDetector(manager),
            object : AuthStateUseCase {
                override fun getAuthState() = flowOf<AuthState>(AuthState.Anonymous)
            },
            FirebaseStatusTokenObserver(),
        ).also { created = it }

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

        val loaded = withTimeout(20_000) { viewModel.uiState.first { it.status != ApplicationStatus.OFFLINE } }
        assertEquals(ApplicationStatus.ACTIVE, loaded.status)
        assertEquals(listOf("Home", "Movies", "Shows", "Live", "More"), loaded.configuration!!.topNavigationRoutes.map { it.title })
        assertEquals(listOf("page/page-home", "epg", "more"), loaded.topNavigation.map { it.route })
        assertEquals("page/page-home", loaded.startingItem!!.route)
        // The search route has no sub-navigation destination and is dropped.
        assertEquals(
            listOf("movie/{assetId}?autoPlay={autoPlay}", "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"),
            loaded.subNavigation.map { it.route },
        )
        assertEquals("Continue watching", strings.getString("continueWatching"))
    }
}
