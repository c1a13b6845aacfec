package tv.accedo.elevate.feature.login.ui.otp

import account.StandInAccounts
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import app.theme.AppTheme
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
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J10 on the OTP screen: the verify button waits for six digits typed into the code field; the code
 * reaches the view model from the field, and the sign-in it makes moves the screen on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpValidationScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: OtpValidationViewModel? = null
    private var accounts: StandInAccounts? = null
    private var composing = false

    @After
    fun tearDown() = runBlocking<Unit> {
        // The view model's jobs finish on the main looper, which this thread runs: cancel, then let
        // the looper run them to their end.
        val jobs = created?.viewModelScope?.coroutineContext?.job
        jobs?.cancel()
        val end = System.currentTimeMillis() + 10_000
        while (jobs != null && !jobs.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        scope.coroutineContext.job.cancelAndJoin()
        accounts?.close()
    }

    @Test
    fun typedCodeSignsInAndMovesOn() {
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
        val number = "+962790000033"
        viewModel.processEvent(OtpEvent.OnRequestNewCode("790000033", "962"))
        waitFor { viewModel.uiState.value.isOtpRequestSuccess }
        val code = a.readSignInCode(number)

        // The spinner shown while the code is checked never settles: frames are advanced by hand.
        compose.mainClock.autoAdvance = false
        composing = true
        var movedOn = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                val state by viewModel.uiState.collectAsState()
                OtpValidationScreen(
                    viewModel = viewModel,
                    otpValidationState = state,
                    onLoginSuccess = { movedOn++ },
                    onDismiss = {},
                    onValidateOtpCodeClicked = { viewModel.validateOtpCode(number) },
                    onRequestCodeAgainClicked = {},
                    userPhoneNumber = number,
                    onChangeYourPhoneNumberClicked = {},
                )
            }
        }

        waitFor { true }
        compose.onNodeWithText("Verify code").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput(code)
        waitFor { viewModel.uiState.value.code == code }
        compose.onNodeWithText("Verify code").assertIsEnabled().performClick()

        waitFor { movedOn > 0 }
        assertEquals(number, a.accounts.getUserCredentials().phoneNumber)
    }

    /** Runs the main looper and the composition's frames until [done], for at most ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (composing) compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        check(done()) { "timed out" }
    }
}
