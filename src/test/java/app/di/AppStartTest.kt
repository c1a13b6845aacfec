package app.di

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import analytics.Analytics2
import android.os.Looper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeoutOrNull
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
import timber.log.Timber
import tv.accedo.elevate.app.DeviceIdSettings
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * J1 through the app's own wiring: the manifest's ElevateApplication builds its singleton
 * component and is injected; the view-model component the activity's factory uses builds the
 * start-up view model from it, which loads status and configuration from the stand-in server
 * and reaches the main state (active, the CMS bottom menu, the configured start page).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceIdSettings::class])
class AppStartTest {
    private var viewModel: ElevateViewModel? = null
    private var app: ElevateApplication? = null

    // Nothing may still reach Dispatchers.Main from another thread while it is reset.
    @After
    fun tearDown() {
        runBlocking { viewModel?.viewModelScope?.coroutineContext?.job?.cancelAndJoin() }
        // The application's scope was started on the main looper (before setMain): its children
        // finish their cancellation there.
        val appJob = (app as CoroutineScope?)?.coroutineContext?.job
        appJob?.cancel()
        val end = System.currentTimeMillis() + 10_000
        while (appJob != null && !appJob.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        Dispatchers.resetMain()
        // The process ends here on a device: the trackers and log trees the application
        // registered in the static facades do not carry over to the next test.
        Analytics2.getInstance().trackers.clear()
        Timber.uprootAll()
    }

    @Test
    fun appComponentStartsTheViewModelIntoTheMainState() = runBlocking {
        StandInServer.startForThisJvm()
        Dispatchers.setMain(Dispatchers.Unconfined)
        val application = RuntimeEnvironment.getApplication() as ElevateApplication
        app = application
        // A connected network with internet, as on a device.
        val manager = application.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)

        val component = application.generatedComponent()

        val viewModelComponent = ViewModelComponentImpl(component, ActivityRetainedComponentImpl(component))
        val created = viewModelComponent.hiltViewModelMap.getValue(ElevateViewModel::class.java).get() as ElevateViewModel
        viewModel = created

        val state = withTimeoutOrNull(20_000) { created.uiState.first { it.status != ApplicationStatus.NO_OP && it.configuration != null } }
            ?: error("not started: " + created.uiState.value)
        assertEquals(ApplicationStatus.ACTIVE, state.status)
        assertEquals(listOf("page/page-home", "epg", "more"), state.topNavigation.map { it.route })
        assertEquals("page/page-home", state.startingItem!!.route)
    }
}
