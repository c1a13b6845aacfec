package app.login.otp

import androidx.compose.foundation.layout.Box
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
import tv.accedo.elevate.feature.login.BaseLoginScreen as LoginLayout
import tv.accedo.elevate.feature.login.ui.login.LoginEvent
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
            val loginState = model.uiState.collectAsStateWithLifecycle()
            val onEvent = model::onEvent

            LoginScaffold(
                    state = loginState.value,
                    onContinue = {
                        onEvent(LoginEvent.OnContinue)
                        trackContinue(loginState)
                    },
                    onPhoneChanged = {
                        // Only the first character typed into an empty field starts the phone entry.
                        if (loginState.value.userPhoneNumberTextFieldValue.text.isEmpty() && it.text.isNotEmpty()) {
                            trackBeginPhoneEntry()
                        }
                        onEvent(LoginEvent.OnUsernameTextChange(it))
                    },
                    onCodeChanged = { onEvent(LoginEvent.OnCountryCodeChange(it)) },
            )

            // Keyed on isPhoneNumberValidated, so it reruns only when that flag changes.
            // OnBack clears the flag before the callback, so the same validation is not forwarded
            // twice.
            LaunchedEffect(loginState.value.isPhoneNumberValidated) {
                if (loginState.value.isPhoneNumberValidated) {
                    val state = loginState.value
                    // Forwards the full number, the phone number and the country code.
                    onEvent(LoginEvent.OnBack)
                    onPhoneValidated(state.fullNumber, state.phoneNumber, state.countryCode)
                }
            }

            // The dialog stays composed for as long as isSsoLoginError is true. Dismissing it sends an
            // event instead of hiding it locally.
            if (loginState.value.isSsoLoginError) {
                ErrorDialog(
                        R.string.loginErrorTitle,
                        R.string.loginErrorDescription,
                        onDismiss = { onEvent(LoginEvent.OnUpdateIsLoginErrorState()) },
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
                Box { BaseLoginScreenContent(state, focusManager, onContinue)(this) }
            },
            loginContent,
            {
                LoginScreenContent(state, onPhoneChanged, onCodeChanged, 0)()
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
