package tv.accedo.elevate.feature.login.ui.otp

import account.StandInAccounts
import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.usecase.MuidUpdater
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.LoginUserImpl
import app.usecase.impl.OtpValidationImpl
import app.usecase.impl.SvodOtpValidationImpl
import app.usecase.impl.UpdateUserPhoneNumberAccountImpl
import interactor.AppConfigImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J10 through the OTP screen's view model: the code is sent to the number, a wrong code is shown
 * as an error, the right one signs in (the account repository stores the user and the number) and
 * the screen is told to move on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpValidationViewModelTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: OtpValidationViewModel? = null
    private var accounts: StandInAccounts? = null

    @After
    fun tearDown() = runBlocking<Unit> {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
        accounts?.close()
    }

    @Test
    fun rightCodeSignsInAfterAWrongOneIsRefused() = runBlocking<Unit> {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val a = StandInAccounts(RuntimeEnvironment.getApplication(), scope).also { accounts = it }
        val viewModel = OtpValidationViewModel(
            OtpValidationImpl(a.accounts),
            SvodOtpValidationImpl(a.accounts),
            LoginUserImpl(a.accounts),
            AppConfigImpl(a.cms.configProvider.configFlow),
            a.getActiveSubscription,
            MuidUpdater(a.muids),
            UpdateUserPhoneNumberAccountImpl(a.accounts),
            AuthStateUseCaseImpl(a.accounts),
        ).also { created = it }
        val number = "+962790000032"

        viewModel.processEvent(OtpEvent.OnRequestNewCode("790000032", "962"))
        withTimeout(5_000) { viewModel.uiState.first { it.isOtpRequestSuccess } }
        val code = a.readSignInCode(number)

        viewModel.processEvent(OtpEvent.OnUpdateOTPCode("%06d".format((code.toInt() + 1) % 1_000_000)))
        viewModel.processEvent(OtpEvent.OnValidateOTPCode(number))
        withTimeout(5_000) { viewModel.uiState.first { it.isError && !it.isLoading } }
        assertTrue(a.accounts.getUserCredentials().id.isEmpty())

        viewModel.processEvent(OtpEvent.OnUpdateOTPCode(code))
        viewModel.processEvent(OtpEvent.OnValidateOTPCode(number))
        // The sign-in reaches the auth state through a shared-preferences listener, which runs on
        // the main looper: let it run while waiting.
        val effect = async(Dispatchers.IO) { withTimeout(5_000) { viewModel.effect.first() } }
        while (!effect.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(OtpEffect.Verified, effect.await())
        withTimeout(5_000) { viewModel.uiState.first { !it.isLoading } }
        val user = a.accounts.getUserCredentials()
        assertTrue(user.id.isNotEmpty())
        assertEquals(number, user.phoneNumber)
    }
}
