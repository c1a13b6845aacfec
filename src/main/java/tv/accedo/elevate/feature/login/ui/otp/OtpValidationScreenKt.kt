/*
 * Renders the phone-number code verification screen and passes user actions out to the view model
 * and to caller callbacks. OtpValidationScreen takes over the back action, turns each
 * login-success event into onLoginSuccess, and hands the state to OtpValidationContent.
 * OtpValidationContent draws the logo, the prompt, the code input, a loader and three actions:
 * resend, change number and verify. Input events go to viewModel.processEvent, and the content
 * never changes otpState itself. The only local state is a resend-click counter, which is passed
 * to the caller on each resend. formatVerificationCodeText builds the prompt text with the last
 * two phone digits filled in.
 */
package tv.accedo.elevate.feature.login.ui.otp

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import app.ui.components.AppButton
import app.ui.components.AppScaffold
import localization.localizedString
import app.login.otp2.OtpValidationState
import app.theme.DisabledButtonColor
import app.theme.DisabledButtonContentColor
import app.theme.LocalAppColors
import tv.accedo.elevate.feature.login.rememberLifecycleEvent
import tv.app1001.android.R
import util.debounceClick

@Composable
fun OtpValidationScreen(
    viewModel: OtpValidationViewModel,
    otpValidationState: OtpValidationState,
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit,
    userPhoneNumber: String,
    onChangeYourPhoneNumberClicked: () -> Unit
) {
    // takeLast returns the whole string when it has fewer than two characters, so "+15551234"
    // gives "34", "7" gives "7" and an empty number gives an empty string.
    val lastTwoDigitsOfPhoneNumber = userPhoneNumber.takeLast(2)
    // Both onEvent here and onViewModelEvent inside the content point at the same processEvent, so
    // input events and lifecycle events reach one handler.
    val processEvent = viewModel::processEvent
    // The system back action calls onDismiss in place of the default back behaviour.
    BackHandler(onBack = onDismiss)

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
    ) { _ ->
        LaunchedEffect(viewModel.loginSuccessEvent) {
            // The effect is keyed on the flow object and collect suspends while the screen is
            // composed, so every emission calls onLoginSuccess once.
            viewModel.loginSuccessEvent.collect { onLoginSuccess() }
        }

        // The view model is passed explicitly, so the hiltViewModel() default of the content is
        // not used on this path.
        OtpValidationContent(
            viewModel = viewModel,
            otpState = otpValidationState,
            onEvent = processEvent,
            onValidateOtpCodeClicked = onValidateOtpCodeClicked,
            onRequestAgain = onRequestCodeAgainClicked,
            lastTwoDigits = lastTwoDigitsOfPhoneNumber,
            onChangeNumber = onChangeYourPhoneNumberClicked
        )
    }
}

/**
 * Lays out the screen body and starts the resend countdown when it first appears. It sends view
 * model events for the resend countdown and the lifecycle, and forwards button clicks to the given
 * callbacks.
 */
@Composable
fun OtpValidationContent(
    viewModel: OtpValidationViewModel = hiltViewModel(),
    otpState: OtpValidationState,
    onEvent: (OTPValidateEvent) -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestAgain: (Int) -> Unit,
    lastTwoDigits: String,
    onChangeNumber: () -> Unit
) {
    // Its value keys the resume effect below, so that effect runs again each time the value
    // changes.
    val lifecycleEvent = rememberLifecycleEvent()
    val coroutineScope = rememberCoroutineScope()
    val onViewModelEvent: (OTPValidateEvent) -> Unit = viewModel::processEvent
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The counter is kept across recompositions but starts again at 0 when the content leaves
    // composition.
    val requestCodeAttempts = remember { mutableIntStateOf(0) }

    LaunchedEffect(Unit) {
        // The Unit key runs this effect only once per entry into composition, so the countdown
        // starts as soon as the screen shows.
        onViewModelEvent(OtpEvent.OnResendCode)
    }

    // Restarts the resend countdown once each time a code request succeeds; OnResendCode clears
    // isOtpRequestSuccess at once, so the next otpState does not restart it again.
    LaunchedEffect(otpState) {
        if (otpState.isOtpRequestSuccess) {
            onViewModelEvent(OtpEvent.OnResendCode)
        }
    }

    // OnCountdownTick writes timerValue back unchanged, so a return to the foreground changes nothing.
    LaunchedEffect(lifecycleEvent) {
        // Any lifecycle event other than ON_RESUME is ignored.
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            onViewModelEvent(OtpEvent.OnCountdownTick)
        }
    }

    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxSize()
    ) {
        // The weights 0.5, 1 and 0.5 split the height left after the fixed-height children, so the
        // logo box and the bottom box each get a quarter of it and the middle column gets half.
        Box(
            modifier = Modifier.weight(0.5f),
            contentAlignment = Alignment.Center
        ) {
            // A null description marks the logo as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.logo_1001),
                contentDescription = null,
                modifier = Modifier.size(88.dp, 37.dp)
            )
        }

        // The vertical scroll keeps every child reachable when the children are taller than the
        // height this weight gives the column.
        Column(
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = localizedString(R.string.confirmPhoneNumber),
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center
            )
            // The prompt includes the last two phone digits, built by formatVerificationCodeText.
            Text(
                text = formatVerificationCodeText(
                    lastTwoDigitsOfPhoneNumber = lastTwoDigits
                ),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center
            )

            // The code digits are always laid out left to right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                OtpInputContent(
                    otpState = otpState,
                    onEvent = onEvent,
                    keyboardController = keyboardController,
                    focusManager = focusManager,
                    onViewModelEvent = onViewModelEvent
                )
            }

            // The block is visible when either flag is set, but the spinner only draws while
            // isLoading, so when only isPhoneValidated is true the visible block is empty.
            AnimatedVisibility(visible = otpState.isLoading || otpState.isPhoneValidated) {
                if (otpState.isLoading) {
                    CircularProgressIndicator()
                }
            }

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The border below builds its own RoundedCornerShape with the same 16.dp radius,
                // so its outline matches the button.
                val buttonShape = RoundedCornerShape(16.dp)
                // The border switches to Color.Transparent only while a request is in flight and no error is
                // set.
                val borderColor = if (otpState.isOtpRequestLoading && !otpState.isError) {
                    Color.Transparent
                } else {
                    MaterialTheme.colorScheme.primary
                }
                AppButton(
                    modifier = Modifier
                        .height(56.dp)
                        .wrapContentWidth()
                        .widthIn(min = 200.dp)
                        .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(16.dp)),
                    onClick = {
                        if (!otpState.isOtpRequestLoading) {
                            // The count goes up before the callback, so the first click sends 1
                            // and the third sends 3. The isOtpRequestLoading check repeats the
                            // enabled flag, so no click is counted while a request is running.
                            requestCodeAttempts.intValue += 1
                            onRequestAgain(requestCodeAttempts.intValue)
                        }
                    },
                    enabled = !otpState.isOtpRequestLoading,
                    shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = MaterialTheme.colorScheme.primary,
                        disabledContainerColor = if (!otpState.isError) DisabledButtonColor else Color.Transparent,
                        disabledContentColor = DisabledButtonContentColor
                    )
                ) {
                    Text(
                        text = localizedString(
                            if (otpState.isOtpRequestLoading) {
                                R.string.sendingSmsCodeInProgress
                            } else {
                                R.string.requestSecurityCodeLabel
                            }
                        )
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // Counts the change-number click before navigating.
        TextButton(
            onClick = {
                onViewModelEvent(OtpEvent.OnUpdateChangePhoneNumberClickCounter(false))
                onChangeNumber()
            }
        ) {
            Text(text = localizedString(R.string.changeYourPhoneNumber))
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.5f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // debounceClick wraps the action with the scope of this composable. Focus is cleared
            // first, so the code input gives up focus before validation starts.
            val onVerifyClick = debounceClick(coroutineScope) {
                focusManager.clearFocus()
                onValidateOtpCodeClicked()
            }
            AppButton(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth(),
                onClick = onVerifyClick,
                enabled = otpState.code.length == 6,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContainerColor = DisabledButtonColor,
                    disabledContentColor = DisabledButtonContentColor
                )
            ) {
                Text(text = localizedString(R.string.verifyCodeLabel))
            }
        }
    }
}

/**
 * Builds the verification prompt as styled text. It fills the {{value}} placeholder of the
 * localized string with the given digits, splits the result into words and colours the matching
 * words with the accent colour.
 */
@Composable
fun formatVerificationCodeText(
    lastTwoDigitsOfPhoneNumber: String,
): AnnotatedString {
    return buildAnnotatedString {
        // Splitting on single spaces makes "Code sent via WhatsApp to ••34" into five words. Two
        // spaces in a row give an empty word, which still adds one space back.
        val words = localizedString(R.string.pleaseEnterVerificationCode)
            .replace("{{value}}", lastTwoDigitsOfPhoneNumber)
            .split(" ")

        // Words mentioning WhatsApp are highlighted
        words.forEach { word ->
            if (word.contains("WhatsApp")) {
                // The accent colour is read from the composition, which works because this
                // function is itself @Composable.
                val whatsAppColor = LocalAppColors.current.accent
                withStyle(SpanStyle(color = whatsAppColor)) {
                    // Each word is appended with a trailing space, so the built text always ends
                    // with one space after its last word.
                    append("$word ")
                }
            } else {
                append(word + " ")
            }
        }
    }
}
