package subscription.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import app.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.subscription.ErrorData

/**
 * The voucher sheet sends the typed code on "done" and, when the backend refuses it as invalid with
 * attempts left, says how many attempts remain; with none counted it says the voucher seems wrong.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RedeemVoucherScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun refusedVoucherShowsAttemptsLeft() {
        val sent = mutableListOf<String>()
        val state = mutableStateOf(SubscriptionViewState())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                RedeemVoucherScreen(
                    viewState = state.value,
                    restartTimer = {},
                    onDismiss = {},
                    redeemSucceeded = {},
                    activateVoucher = { sent += it },
                    openPrivacyAndPolicy = {},
                    openTermsOfService = {},
                )
            }
        }
        compose.onNode(hasSetTextAction()).performTextInput("12345678")
        compose.onNode(hasSetTextAction()).performImeAction()
        assertEquals(listOf("12345678"), sent)

        state.value = state.value.copy(isError = true, errorCode = "INVALID_VOUCHER_CODE", errorData = ErrorData(attempts = "2"))
        compose.onNodeWithText("2 attempts left before the voucher is locked").assertExists()

        state.value = state.value.copy(errorData = ErrorData(attempts = "0"))
        compose.onNodeWithText("The voucher seems to be incorrect.").assertExists()
    }
}
