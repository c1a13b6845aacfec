/*
 * Builds the phone OTP entry screen: a scaffold with a close button wraps content that shows the
 * target number, a code field, an error line and three actions. Text edits and the resend and
 * change-number taps go to the view model as OtpEvent values through processEvent, while confirm,
 * resend and change-number also call the caller's callbacks. What is drawn comes from the
 * OtpValidationState passed in, not from viewModel.uiState. On first composition OtpInitEffect
 * sends the opening events, and a separate effect listens for a verified phone number and then
 * calls onPhoneValidated.
 */
package app.login.otp

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.login.otp2.OtpValidationState
import app.ui.components.PrimaryButton
import app.ui.components.AppScaffold as Scaffold
import app.ui.components.TopBar
import localization.localizedString
import app.theme.AppTheme
import app.theme.disabledColor
import tv.accedo.elevate.feature.login.BaseLoginScreen
import tv.accedo.elevate.feature.login.ui.otp.OtpEvent
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.app1001.android.R

@Composable
fun OtpValidationScreen(
    viewModel: OtpValidationViewModel,
    otpValidationState: OtpValidationState,
    fullNumber: String = "",
    onPhoneValidated: () -> Unit,
    onDismiss: () -> Unit,
    onChangeYourPhoneNumberClicked: () -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit
) {
    // A bound reference, so every event goes to this same view model instance.
    val onEvent: (OtpEvent) -> Unit = viewModel::processEvent

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            TopBar(
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                },
                title = localizedString(R.string.enhanceYourExperience)
            )
        }
    ) {
        // Keyed on the uiState object, so this effect is cancelled and started again only if that
        // property returns a different instance; recompositions alone do not restart it.
        LaunchedEffect(viewModel.uiState) {
            // The collector's result is called with this effect's CoroutineScope, so its work
            // lives as long as the effect and is cancelled with it.
            CollectPhoneNumberOtpValidationCollector(
                viewModel = viewModel,
                onVerified = onPhoneValidated
            )(this)
        }
        OtpValidationContent(
            viewModel = viewModel,
            state = otpValidationState,
            onOtpCodeChanged = { otpCode -> onEvent(OtpEvent.OnUpdateOTPCode(otpCode)) },
            onValidateOtpCodeClicked = onValidateOtpCodeClicked,
            onRequestCodeAgainClicked = onRequestCodeAgainClicked,
            fullNumber = fullNumber,
            onChangeYourPhoneNumberClicked = onChangeYourPhoneNumberClicked
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OtpValidationContent(
    viewModel: OtpValidationViewModel,
    state: OtpValidationState,
    onOtpCodeChanged: (String) -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit,
    fullNumber: String,
    modifier: Modifier = Modifier,
    onChangeYourPhoneNumberClicked: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val onEvent: (OtpEvent) -> Unit = viewModel::processEvent
    // A holder that OtpInitEffect fills once with the view model's loading flag at start.
    val isLoading = remember { mutableStateOf(false) }
    // Remembered, so the count survives recomposition but starts again at 0 when this content
    // leaves the composition and comes back.
    var attemptCount by remember { mutableStateOf(0) }
    // Keyed on Unit, so the opening events are sent once each time this content enters the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        OtpInitEffect(
            onEvent = onEvent, viewModel = viewModel, loadingState = isLoading
        )
    }
    // The three lambdas are passed by position, so changing their order changes which argument
    // each one fills.
    BaseLoginScreen(
        {
            Column(modifier = modifier.fillMaxWidth()) {
                // Enabled only when the code has exactly 6 characters: "12345" leaves it disabled
                // and "123456" enables it, and a 7-character value disables it again, because the
                // field does not limit length here.
                PrimaryButton(
                    modifier = modifier.height(45.dp).fillMaxWidth(),
                    enabled = state.code.length == 6,
                    isLoading = state.isLoading,
                    text = localizedString(R.string.confirm),
                    onClick = {
                        focusManager.clearFocus()
                        onValidateOtpCodeClicked()
                    }
                )
                Spacer(Modifier.height(10.dp))
                // One flag drives the enabled state, the border colour and the spinner, so they
                // change together while a code request is in flight.
                val isResendDisabled = state.isOtpRequestLoading
                OutlinedButton(
                    onClick = {
                        attemptCount++
                        onEvent(OtpEvent.OnResendCode)
                        onRequestCodeAgainClicked(attemptCount)
                    },
                    modifier = modifier.fillMaxWidth().height(45.dp),
                    enabled = !isResendDisabled,
                    shape = RoundedCornerShape(12.dp),
                    border = BorderStroke(
                        1.dp,
                        if (!isResendDisabled) AppTheme.colors.outline else disabledColor(AppTheme.colors.outline)
                    ),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = AppTheme.colors.background,
                        contentColor = AppTheme.colors.onBackground,
                        disabledContentColor = AppTheme.colors.onBackground.copy(alpha = ContentAlpha.disabled)
                    )
                ) {
                    // Follows the code request, as the enabled state does, while the confirm button
                    // above uses state.isLoading.
                    if (state.isOtpRequestLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        Text(text = localizedString(R.string.requestCodeAgain))
                    }
                }
                Spacer(Modifier.height(10.dp))
                TextButton(
                    onClick = {
                        onEvent(OtpEvent.OnUpdateChangePhoneNumberClickCounter(false))
                        onChangeYourPhoneNumberClicked()
                    }
                ) {
                    Text(text = localizedString(R.string.changeYourPhoneNumber), modifier = modifier)
                }
            }
        },
        {
            FullNumberHeader(
                fullNumber = fullNumber
            )
        },
        {
            Column(
                modifier = modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The code input is always laid out left to right
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Every change goes to onOtpCodeChanged, which turns it into OnUpdateOTPCode;
                    // the shown value only changes once the new state comes back in, so a state
                    // that is not updated leaves the field unchanged.
                    OutlinedTextField(
                        value = state.code,
                        onValueChange = onOtpCodeChanged,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        })
                    )
                }
                Spacer(Modifier.height(10.dp))

                // Shown only while state.isError is true, so the message clears as soon as the
                // state drops the error.
                if (state.isError) {
                    Text(
                        text = localizedString(R.string.invalidOtp),
                        modifier = modifier.padding(horizontal = 15.dp),
                        color = AppTheme.colors.error,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}

@Composable
fun FullNumberHeader(
    modifier: Modifier = Modifier, fullNumber: String

) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The instruction text and the number are on separate lines; with the default empty
        // fullNumber the second line is blank.
        Text(
            text = "${localizedString(R.string.enterTheDigits)}\n${fullNumber}",
            color = AppTheme.colors.text,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(10.dp))
    }
}
