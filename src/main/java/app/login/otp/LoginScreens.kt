package app.login.otp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.login.compose.LoginState
import app.ui.components.AppScaffold
import app.ui.components.CloseButton
import app.ui.components.LoadingIndicator
import app.ui.components.TopBar
import app.casting.popup.ErrorDialog
import analytics.Analytics2
import app.theme.AppTheme
import app.theme.LocalAppColors
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.LoginLayout
import tv.accedo.elevate.feature.login.ui.login.LoginViewEvent
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

/**
 * Login with the OTP phone workflow.
 *
 * @param page with background and text color information.
 * @param model injects [LoginViewModel] to provide state to [LoginScaffold].
 * @param onPhoneValidated called once the phone number has been validated.
 * @param onDismiss closes the login UI when called.
 */
@Composable
fun LoginPhoneScreen(
        page: Page,
        model: LoginViewModel = hiltViewModel(),
        onPhoneValidated: (phone: String, text: String, agreementId: String) -> Unit,
        onDismiss: () -> Unit,
) {
    val colors = LocalAppColors.current

    // The page's colors are applied over the current theme colors for this screen only.
    AppTheme(colors = colors.fromPage(page.colorsMap)) {
        AppScaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopBar(
                            modifier = Modifier.statusBarsPadding(),
                            navigationIcon = { CloseButton(onDismiss) },
                            title = stringResource(R.string.enhanceYourExperience),
                    )
                },
        ) {
            // Lifecycle-aware collection stops updates while the screen is below STARTED, and the
            // last value stays readable.
            val loginState = model.state.collectAsStateWithLifecycle()
            val onEvent = model::processEvent

            LoginScaffold(
                    state = loginState.value,
                    onContinue = {
                        onEvent(LoginViewEvent.Continue)
                        trackContinue(loginState)
                    },
                    onPhoneChanged = {
                        // Only the first character typed into an empty field starts the phone entry.
                        if (loginState.value.phoneInput.text.isEmpty() && it.text.isNotEmpty()) {
                            trackBeginPhoneEntry()
                        }
                        onEvent(LoginViewEvent.PhoneChanged(it))
                    },
                    onCodeChanged = { onEvent(LoginViewEvent.CodeChanged(it)) },
            )

            // Keyed on isPhoneValid, so it reruns only when that flag changes.
            // PhoneValidationHandled is sent after the callback so the view model can move on and
            // the same validation is not forwarded twice.
            LaunchedEffect(loginState.value.isPhoneValid) {
                if (loginState.value.isPhoneValid == true) {
                    val state = loginState.value
                    // Forwards the country code as the callback's text argument, alongside the
                    // phone number and agreement id.
                    onPhoneValidated(state.phoneNumber, state.countryCode, state.agreementId)
                    onEvent(LoginViewEvent.PhoneValidationHandled)
                }
            }

            // The dialog stays composed for as long as showError is true. Dismissing it sends an
            // event instead of hiding it locally.
            if (loginState.value.showError) {
                ErrorDialog(
                        R.string.loginErrorTitle,
                        R.string.loginErrorDescription,
                        onDismiss = { onEvent(LoginViewEvent.DismissError()) },
                )
            }
        }
    }
}

@Composable
fun LoginScaffold(
        state: LoginState,
        onContinue: () -> Unit,
        onPhoneChanged: (TextFieldValue) -> Unit,
        onCodeChanged: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current

    LoginLayout(
            {
                ContinueButton(
                        state = state,
                        onClick = {
                            focusManager.clearFocus()
                            onContinue()
                        },
                )
            },
            loginContent,
            {
                PhoneNumberInput(
                        state = state,
                        onPhoneChanged = onPhoneChanged,
                        onCodeChanged = onCodeChanged,
                )
            },
    )
    // The indicator is emitted after the layout, only while loading, so it appears together with
    // the form.
    if (state.isLoading) {
        LoadingIndicator()
    }
}

@Composable
fun ExcitingNewsContent(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
                text = stringResource(R.string.excitingNews),
                color = LocalAppColors.current.textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
                text = stringResource(R.string.hitNext),
                color = LocalAppColors.current.textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
        )
    }
}


/**
 * This fires only on the first character typed into an empty phone field, as the caller checks.
 */
private fun trackBeginPhoneEntry() {
    Analytics2.getInstance().track({
                         name = "svod_begin_phone_entry"
                     })
}

/**
 * Reads the state when the click runs. The Continue event is sent first, so the logged phone
 * number is whatever the state holds at that moment.
 */
private fun trackContinue(loginState: State<LoginState>) {
    Analytics2.getInstance().track({
                         name = "svod_continue_to_otp"
                         put("phoneNumber", loginState.value.phoneNumber)
                     })
}
