/*
 * Draws the phone entry form from a LoginState and sends every user action out through the
 * callbacks, keeping no state of its own. The column stacks the prompt, the phone field, Continue
 * and the two link buttons. The Box around it lets a loading indicator sit centred over the whole
 * form. The shared screenHorizontalPadding keeps the side margins of these screens equal.
 */
package tv.accedo.elevate.feature.login.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.login.compose.LoginState
import app.theme.LocalAppColors
import app.ui.components.LoadingIndicator
import app.ui.components.PrimaryButton
import localization.localizedString
import tv.accedo.elevate.feature.login.PhoneNumberWithCountryCodeField
import tv.accedo.elevate.feature.login.phoneLabelContent
import tv.app1001.android.R

/** Side margin of the login screens and of the country picker dialog. */
internal val screenHorizontalPadding = 16.dp

/**
 * Phone entry: the prompt, the dial-code picker with the number field, Continue, and the terms and
 * privacy links; a loading indicator covers the form while the countries load and while the code
 * is being sent.
 */
@Composable
fun LoginScreen(
    state: LoginState = LoginState.DEFAULT,
    onContinueClick: () -> Unit = {},
    onCountryCodeChange: (String) -> Unit = {},
    onUsernameChange: (TextFieldValue) -> Unit = {},
    onForgotPasswordClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = screenHorizontalPadding, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            phoneLabelContent()
            Spacer(modifier = Modifier.height(24.dp))
            // The field reads the first country when it starts, so it waits for the country list.
            if (state.countryData.isNotEmpty()) {
                // Typed text goes to onUsernameChange and a picked dial code to
                // onCountryCodeChange; the full state is passed in as well.
                PhoneNumberWithCountryCodeField(
                    textValue = state.userPhoneNumberTextFieldValue,
                    onTextChange = onUsernameChange,
                    onSelectedCode = onCountryCodeChange,
                    loginState = state,
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Disabled while loading, so a second tap cannot fire onContinueClick again; the
            // button shows its own spinner in the meantime.
            PrimaryButton(
                text = localizedString(R.string.continueButton),
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading,
                isLoading = state.isLoading,
                onClick = onContinueClick,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.Center, modifier = Modifier.fillMaxWidth()) {
                // The terms of service link triggers onForgotPasswordClick, and the privacy policy
                // link triggers onNextClick.
                TextButton(onClick = onForgotPasswordClick) {
                    Text(text = localizedString(R.string.termsOfService), color = LocalAppColors.current.text)
                }
                TextButton(onClick = onNextClick) {
                    Text(text = localizedString(R.string.privacyPolicy), color = LocalAppColors.current.text)
                }
            }
        }
        // Shown while a request runs and also whenever the country list is empty, for example
        // before it has loaded. In that case the phone field above is left out, so the indicator
        // takes its place.
        if (state.isLoading || state.countryData.isEmpty()) {
            LoadingIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
