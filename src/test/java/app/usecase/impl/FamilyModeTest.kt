package app.usecase.impl

import account.StandInAccounts
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.di.ActivityRetainedComponentImpl
import app.di.AppComponent
import app.di.ViewModelComponentImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.accedo.elevate.app.ElevateActivityEvent
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.app.ElevateViewModelTest
import tv.accedo.elevate.app.ElevateViewModelTest.Companion.awaitMain
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues

/**
 * J14: the start-up view model reads a signed-in user's family mode from the gateway, and the More
 * screen's family mode switch (the event it sends) turns it off on the gateway and in the switch's
 * state, and on again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElevateViewModelTest.ScopedApplication::class)
class FamilyModeTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var accounts: StandInAccounts? = null
    private var created: ElevateViewModel? = null

    @After
    fun tearDown() {
        created?.viewModelScope?.coroutineContext?.job?.let { job ->
            job.cancel()
            awaitMain { if (job.isCompleted) Unit else null }
        }
        (RuntimeEnvironment.getApplication() as CoroutineScope).cancel()
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        accounts?.close()
    }

    @Test
    fun theSwitchTurnsFamilyModeOffAndOn() {
        val context = RuntimeEnvironment.getApplication()
        val a = StandInAccounts(context, scope).also { accounts = it }
        val number = "+962790000033"
        val status = SafeModeStatusUseCase(a.subscriptions)
        runBlocking {
            a.accounts.validateNumber("790000033", "962").getOrThrow()
            a.accounts.validateOtp(a.readSignInCode(number), number).getOrThrow()
            assertEquals(SafeModeValues.OFF.name, status().getOrThrow())
            PostSafeModeStatusImpl(a.subscriptions)(SafeModeValues.ON.name).getOrThrow()
        }
        // The control service knows a device by its id; offline, the start-up load stays out of the way.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(context.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)
        val component = AppComponent(context)
        val viewModel = (ViewModelComponentImpl(component, ActivityRetainedComponentImpl(component))
            .hiltViewModelMap.getValue(ElevateViewModel::class.java).get() as ElevateViewModel).also { created = it }
        awaitMain { viewModel.pinSafeModeStatus.value.enableSafeModeSwitch.takeIf { it } }

        viewModel.processEvent(ElevateActivityEvent.OpenSettings)
        awaitMain { viewModel.pinSafeModeStatus.value.takeIf { !it.enableSafeModeSwitch && !viewModel.pinSafeMode.value } }
        assertEquals(SafeModeValues.OFF.name, runBlocking { status().getOrThrow() })

        viewModel.processEvent(ElevateActivityEvent.OpenSettings)
        awaitMain { viewModel.pinSafeModeStatus.value.enableSafeModeSwitch.takeIf { it } }
        assertEquals(SafeModeValues.ON.name, runBlocking { status().getOrThrow() })
    }
}
