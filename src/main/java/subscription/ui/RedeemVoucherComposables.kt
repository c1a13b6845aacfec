/*
 * Builds the voucher redemption flow in Jetpack Compose: a screen for entering a code, the error
 * and lock-out feedback around it, and a success screen. RedeemVoucherScreen owns the local state
 * (typed code, activation flag, focus, redeem-enabled flag) and reads a SubscriptionViewState,
 * showing either RedeemSuccessContent or the top bar with RedeemVoucherContent.
 * RedeemVoucherContent maps the view state's error code to the message, the button label and the
 * lock-out countdown, and reports whether the timer runs back up through onTimerStateChanged.
 * Submitting goes through onDone to activateVoucher, and analytics events fire when the success or
 * error state is entered. formatDuration and padTwoDigits render the countdown text.
 */
package subscription.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics.getAnalytics as analytics
import app.ui.components.BackButton
import app.ui.components.PrimaryButton as PremiumButton
import app.ui.components.PrimaryButton
import app.text.VoucherCodeTransformation
import app.theme.InputBackground
import app.theme.LocalAppColors
import app.theme.SystemBarColors as SystemBarsColor
import app.theme.faded
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import org.json.JSONArray
import timber.log.Timber
import tv.accedo.elevate.domain.model.cms.OptionType
import tv.accedo.elevate.domain.model.subscription.ErrorData
import tv.app1001.android.R

/**
 * Overrides LocalLayoutDirection only for this subtree, so the back button sits at the start edge
 * of the given direction (left for the default Ltr, right for Rtl) whatever the surrounding layout
 * direction is.
 */
@Composable
fun RedeemTopBar(onNavUp: () -> Unit, layoutDirection: LayoutDirection = LayoutDirection.Ltr, modifier: Modifier) {
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
            BackButton(onNavUp)
        }
    }
}

/**
 * Renders two clickable paragraphs, a legal notice and a support prompt, and routes taps to the
 * caller's callbacks by reading the string annotation under the tapped character offset.
 */
@Composable
fun ContactAndLegalSection(
    contactUs: () -> Unit,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
    modifier: Modifier = Modifier
) {
    val termsOfService = stringResource(id = R.string.termsOfService)
    val privacyPolicy = stringResource(id = R.string.privacyPolicy)
    // Each span carries a string annotation; clicks are resolved through the annotation value
    val legalAnnotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalAppColors.current.text, fontSize = 14.sp, fontWeight = FontWeight.Light)) {
            // withStyle pops its stack back to its own style index when the block ends, which also
            // closes this annotation, so each annotation covers only the text appended inside its
            // block.
            pushStringAnnotation("intro", "intro")
            append(stringResource(id = R.string.byTappingRedeem))
        }
        withStyle(style = SpanStyle(color = LocalAppColors.current.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
            pushStringAnnotation("privacyPolicy", "PRIVACY_POLICY")
            append(" $privacyPolicy")
        }
        withStyle(style = SpanStyle(color = LocalAppColors.current.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)) {
            pushStringAnnotation(",", ",")
            append(" , ")
        }
        withStyle(style = SpanStyle(color = LocalAppColors.current.primary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)) {
            pushStringAnnotation("termsOfService", "TERMS_OF_SERVICE")
            append(" $termsOfService")
        }
    }

    val supportAnnotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalAppColors.current.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)) {
            pushStringAnnotation("assistance", "assistance")
            append(stringResource(id = R.string.assistanceWithRedeeming))
        }
        withStyle(style = SpanStyle(color = LocalAppColors.current.primary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)) {
            pushStringAnnotation("contactSupport", "CONTACT_US")
            append(" ${stringResource(R.string.contactSupportTeam)}")
        }
        withStyle(style = SpanStyle(color = LocalAppColors.current.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)) {
            pushStringAnnotation(",", ",")
            append(" . ")
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        ClickableText(
            modifier = modifier.padding(horizontal = 8.dp),
            text = legalAnnotatedText,
            style = TextStyle(textDirection = TextDirection.Content),
            onClick = {
                legalAnnotatedText
                    .getStringAnnotations(it, it)
                    .firstOrNull()
                    ?.apply {
                        // Only the two link tags act. Tapping the intro text or the separator
                        // finds its own annotation ("intro" or ","), which matches neither branch
                        // and does nothing; a tap on " Privacy…" yields item "PRIVACY_POLICY".
                        if (item == "PRIVACY_POLICY") openPrivacyAndPolicy() else if (item == "TERMS_OF_SERVICE") openTermsOfService()
                    }

            }
        )

        Spacer(modifier = modifier.height(16.dp))

        ClickableText(
            modifier = modifier.padding(horizontal = 8.dp),
            text = supportAnnotatedText,
            style = TextStyle(textDirection = TextDirection.Content),
            onClick = {
                supportAnnotatedText
                    .getStringAnnotations(it, it)
                    .firstOrNull()
                    ?.apply {
                        // Only the CONTACT_US span triggers contactUs; taps on the assistance text
                        // or the trailing separator resolve to other annotations and are ignored.
                        if (item == "CONTACT_US") contactUs()
                    }
            }
        )
    }
}

/**
 * Stateless voucher input: the caller owns the text through voucherCode and onTextChange and
 * tracks focus through onFocusChanged, so this card holds no state of its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoucherInputCard(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    voucherCode: String,
    onDone: () -> Unit,
) {
    Card(modifier = modifier) {
        // The focusRequester and interactionSource come from the caller so the parent can drive
        // focus and observe interactions on this same field.
        TextField(
            value = voucherCode,
            onValueChange = { onTextChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.background)
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChanged(it.isFocused) },
            textStyle = TextStyle(color = LocalAppColors.current.text),
            placeholder = { Text(text = stringResource(id = R.string.redeemVoucher)) },
            leadingIcon = { Icon(imageVector = Icons.Filled.Edit, contentDescription = null) },
            trailingIcon = {
                if (voucherCode.isNotEmpty()) {
                    // Clearing goes through onTextChange with an empty string rather than editing
                    // local state, so the caller's value resets and this icon disappears on the
                    // next composition because the code is then empty.
                    IconButton(onClick = { onTextChange("") }) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }
            },
            visualTransformation = VoucherCodeTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                onDone()
                onFocusChanged(false)
            }),
            singleLine = true,
            interactionSource = interactionSource,
            shape = RectangleShape,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = InputBackground,
                unfocusedContainerColor = InputBackground,
                disabledContainerColor = InputBackground,
                cursorColor = LocalAppColors.current.primary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
        )
    }
}


/**
 * Shows an error line only when a code has been typed and the view state is in error, so clearing
 * the field hides the message even while isError stays true.
 */
@Composable
fun ColumnScope.VoucherErrorMessage(
    voucherCode: String,
    viewState: SubscriptionViewState,
    modifier: Modifier = Modifier,
) {
    if (voucherCode.isNotEmpty() && viewState.isError) {
        val attemptsState: ErrorData? = viewState.errorData
        // Attempts arrive as a string; a missing errorData, a null value or non-numeric text all
        // become 0.
        val attempts = attemptsState?.attempts?.toIntOrNull() ?: 0
        // Any error code other than the three listed, including none, falls back to the generic
        // unknown-error text.
        val message = when (viewState.errorCode) {
            "TOO_MANY_ATTEMPTS" -> stringResource(id = R.string.youReachedMaximumAttempts)
            "USER_BLOCKED" -> stringResource(id = R.string.voucherPermanentlyBlock)
            "INVALID_VOUCHER_CODE" -> {
                // The remaining-attempts message shows only for 1 to 3 attempts and formats the
                // raw attempts string. For example "2" gives attemptsBeforeLock with "2", while
                // "5", "0" or "abc" (parsed to 0) give the generic incorrect-voucher message.
                if (attempts <= 3 && attempts != 0) {
                    stringResource(id = R.string.attemptsBeforeLock, attemptsState?.attempts.toString())
                } else {
                    stringResource(id = R.string.voucherSeemsIncorrect)
                }
            }
            else -> stringResource(id = R.string.unknown_error_description)
        }

        // align works here because this composable is an extension on ColumnScope, so it can only
        // be placed inside a Column.
        Text(
            modifier = modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 8.dp),
            text = message,
            color = LocalAppColors.current.error,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}


/**
 * Success screen after a purchase or redemption; both the system back press and the start-watching
 * button end it through the same getRedeemSuccesses callback.
 */
@Composable
fun RedeemSuccessContent(
    modifier: Modifier,
    subscriptionPlan: OptionType,
    getRedeemSuccesses: () -> Unit,
) {
    // A voucher redemption uses its own subtitle; every other plan type uses the subscription
    // subtitle. Either string is formatted with the plan's enum name.
    val textId = when(subscriptionPlan) {
        OptionType.redeemVoucher -> {
            R.string.voucherSuccessfullyRedeemed
        }
        else -> {
            R.string.subscriptionSuccessfullySubTitle
        }
    }
    // Intercepts system back so leaving the success screen runs the same completion callback as
    // the button instead of plain back navigation.
    BackHandler {
        getRedeemSuccesses()
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ContentScale.None draws the banner at its intrinsic size, centred and cropped within the
        // full-width 211dp box rather than scaled to fit.
        Image(
            painter = painterResource(id = R.drawable.subscribe_banner),
            contentDescription = "header",
            modifier = Modifier
                .fillMaxWidth()
                .height(211.dp),
            contentScale = ContentScale.None
        )
        Text(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            text = stringResource(id = R.string.congratulationsWelcomeToPremium),
            color = LocalAppColors.current.text,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = modifier.height(32.dp))

        // Success Icon
        Icon(
            painter = painterResource(id = R.drawable.premium_logo),
            contentDescription = "voucher redeemed successfully",
            modifier = Modifier.size(71.dp, 45.dp),
            tint = LocalAppColors.current.primary
        )

        Spacer(modifier = modifier.height(32.dp))

        // textId was chosen above; the plan's enum name is passed as the format argument, e.g.
        // "redeemVoucher" for the voucher case.
        Text(
            modifier = modifier.padding(horizontal = 10.dp),
            text = stringResource(id = textId, subscriptionPlan.name),
            color = LocalAppColors.current.textSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = modifier.height(32.dp))

        // "Happy Streaming!" text
        Text(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center),
            text = stringResource(id = R.string.happyStreaming),
            color = LocalAppColors.current.textSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = modifier.height(100.dp))

        // "Start watching now" Button
        PremiumButton(
            text = stringResource(id = R.string.startWatchingNow),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClick = getRedeemSuccesses
        )
    }
}

/**
 * Stateful entry point: it keeps the typed code, focus and button flags in remembered state and
 * passes plain values and callbacks down to the stateless content composables.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RedeemVoucherScreen(
    viewState: SubscriptionViewState,
    restartTimer: () -> Unit,
    onDismiss: () -> Unit,
    redeemSucceeded: () -> Unit,
    activateVoucher: (String) -> Unit,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
    layoutDirection: LayoutDirection = LayoutDirection.Ltr,
) {
    // remember keeps these values across recompositions but not across configuration changes or
    // leaving the composition, so the typed code starts empty again in those cases.
    val voucherText = remember { mutableStateOf("") }
    // Set when this screen submits a code; combined with viewState.isLoading further down so the
    // button spinner reflects only activations started here.
    val isActivating = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    val isTextFieldFocused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    val contactUsEmailAddress = stringResource(id = R.string.contactUsEmailAddress)
    val contactUsEmailSubject = stringResource(id = R.string.contactUsEmailSubject)
    // The support email body is the body text, a newline, then the subject label followed by a
    // colon and the user's id from the view state, so support can identify the account.
    val contactUsEmailBody =
        "${stringResource(id = R.string.contactUsEmailBody)}\n${stringResource(id = R.string.contactUsEmailSubject)}:${viewState.userMuid}"

    val systemUiController = rememberSystemUiController()
    val isVoucherRedeemed = viewState.isRedeemedSuccess

    // Keyed on the redeemed flag: each change disposes the old effect (hiding the bar) and
    // immediately runs the new one (showing it), so the status bar stays visible on this screen
    // and is hidden once the screen leaves composition.
    DisposableEffect(isVoucherRedeemed) {
        systemUiController.isStatusBarVisible = true
        onDispose { systemUiController.isStatusBarVisible = false }
    }

    // Status bar color setup
    SystemBarsColor(
        statusBarColor = LocalAppColors.current.statusBar,
        navigationBarColor = LocalAppColors.current.primary,
        isFullScreen = viewState.isRedeemedSuccess
    )

    // Back is ignored while a request is loading, so an in-flight activation cannot be abandoned
    // by the back key.
    BackHandler {
        if (!viewState.isLoading) onDismiss()
    }

    // True unless the lock-out countdown is running; RedeemVoucherContent flips it through
    // onTimerStateChanged, and it gates both the button and the keyboard Done action.
    val isRedeemEnabled = remember { mutableStateOf(true) }

    // Handle successful redemption
    LaunchedEffect(isVoucherRedeemed, viewState.isError) {
        if (isVoucherRedeemed) {
            // Tracked once each time the redeemed state is entered.
            analytics().track {
                eventName = "successful_voucher_entered"
                property("attempts", viewState.failedVoucherAttempts.toString())
                // The failed codes are serialized into one JSON array string so the whole list
                // fits a single event property next to the failure count.
                property("attemptedVouchers", JSONArray(viewState.failedVouchersCode.toTypedArray()).toString())
                property("voucher", voucherText.value)
            }
        } else if (viewState.isError) {
            // Handle invalid voucher entry
            Timber.d("redeemVoucherState.errorCode = ${viewState.errorCode}")
            // Like the success event, this is tracked once each time isError becomes true.
            analytics().track {
                eventName = "invalid_voucher_entered"
                property("voucher", voucherText.value)
            }
        }
    }

    // On success the content is drawn without the gradient or top padding. Otherwise four evenly
    // spaced stops give solid primary over the top third, a blend over the middle third and solid
    // background over the bottom third.
    val contentBoxModifier = if (isVoucherRedeemed) {
        Modifier
            .fillMaxSize()
    } else {
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        LocalAppColors.current.primary,
                        LocalAppColors.current.primary,
                        LocalAppColors.current.background,
                        LocalAppColors.current.background
                    )
                )
            )
            .padding(top = 8.dp)
    }
    // Main layout structure
    Surface(modifier = contentBoxModifier, contentColor = LocalAppColors.current.background) {
        Column(modifier = Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // A successful redemption replaces the whole list, so the top bar and input are no
                // longer composed.
                if (viewState.isRedeemedSuccess) {
                    item {
                        RedeemSuccessContent(
                            modifier = Modifier.fillMaxWidth(),
                            subscriptionPlan = OptionType.redeemVoucher,
                            getRedeemSuccesses = redeemSucceeded,
                        )
                    }
                } else {
                    item {
                        RedeemTopBar(
                            onNavUp = onDismiss,
                            layoutDirection = layoutDirection,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    item {
                        RedeemVoucherContent(
                            isTextFieldFocused = isTextFieldFocused.value,
                            viewState = viewState,
                            voucherCode = voucherText.value,
                            onDone = {
                                focusManager.clearFocus()
                                keyboard?.hide()
                                isActivating.value = true
                                activateVoucher(voucherText.value)
                            },
                            interactionSource = interactionSource,
                            focusRequester = focusRequester,
                            contactUs = {
                                // Opens the mail client with a prefilled support request
                                val intent = Intent(Intent.ACTION_SENDTO).apply {
                                    // ACTION_SENDTO with a bare "mailto:" URI resolves only to
                                    // apps that handle email; the recipient, subject and body are
                                    // supplied as extras.
                                    data = Uri.parse("mailto:")
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf(contactUsEmailAddress))
                                    putExtra(Intent.EXTRA_SUBJECT, contactUsEmailSubject)
                                    putExtra(Intent.EXTRA_TEXT, contactUsEmailBody)
                                }
                                try {
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    Timber.e(e, "No email app available")
                                }
                            },
                            isRedeemEnabled = isRedeemEnabled.value,
                            isLoading = isActivating.value && viewState.isLoading,
                            restartTimer = restartTimer,
                            remainingSeconds = viewState.timerValue,
                            openPrivacyAndPolicy = openPrivacyAndPolicy,
                            openTermsOfService = openTermsOfService,
                            onFocusChanged = { isTextFieldFocused.value = it },
                            onTextChange = { voucherText.value = it },
                            onTimerStateChanged = { running -> isRedeemEnabled.value = !running },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out the voucher form and derives the error message, button label, button enablement and the
 * lock-out timer from viewState.errorCode and the remaining seconds.
 */
@Composable
fun RedeemVoucherContent(
    modifier: Modifier = Modifier,
    isTextFieldFocused: Boolean,
    viewState: SubscriptionViewState,
    voucherCode: String,
    onDone: () -> Unit,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
    contactUs: () -> Unit,
    isRedeemEnabled: Boolean,
    isLoading: Boolean,
    restartTimer: () -> Unit,
    remainingSeconds: Int,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    onTimerStateChanged: (Boolean) -> Unit,
){
    // The Box stacks layers: when focused, the card image and gradient are drawn first and the
    // form column is drawn over them.
    Box(modifier = modifier) {
        // While the input is focused the card image moves behind a blurred gradient
        if (isTextFieldFocused) {
            Image(
                painter = painterResource(id = R.drawable.voucher_cards),
                contentDescription = "voucher cards",
                modifier = Modifier
                    .size(370.dp, 316.dp)
                    .padding(horizontal = 16.dp)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(316.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                faded(LocalAppColors.current.primary),
                                faded(LocalAppColors.current.primary),
                                faded(LocalAppColors.current.background),
                                faded(LocalAppColors.current.background)
                            )
                        )
                    )
                    .blur(200.dp)
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = if (isTextFieldFocused) 130.dp else 0.dp)
        ) {
            // The in-column image appears only while unfocused; when focused the same drawable is
            // shown in the background layer instead.
            if (!isTextFieldFocused) {
                Image(
                    painter = painterResource(id = R.drawable.voucher_cards),
                    contentDescription = "voucher cards",
                    modifier = Modifier.size(375.dp, 316.dp)
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            // "Redeem Voucher" Title
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.redeemVoucher),
                color = LocalAppColors.current.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Input Text Row
            VoucherInputCard(
                modifier = Modifier
                    .fillMaxWidth(),
                interactionSource = interactionSource,
                focusRequester = focusRequester,
                onFocusChanged = onFocusChanged,
                onTextChange = onTextChange,
                voucherCode = voucherCode,
                onDone = {
                    if (voucherCode.isNotBlank() && isRedeemEnabled && viewState.errorCode != "USER_BLOCKED") onDone()
                },
            )

            VoucherErrorMessage(
                voucherCode = voucherCode,
                viewState = viewState,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The button label follows the error code: a blocked user sees the contact-support
            // text, a lock-out shows a countdown, and every other code uses the normal redeem
            // label.
            val redeemButtonText = when (viewState.errorCode) {
                "INVALID_VOUCHER_CODE" -> {
                    stringResource(id = R.string.redeemAndSubscribe)
                }
                "USER_BLOCKED" -> {
                    stringResource(id = R.string.contactSupport)
                }
                "TOO_MANY_ATTEMPTS" -> {
                    // Starts the lock-out countdown once
                    LaunchedEffect("starttimer") {
                        restartTimer()
                    }
                    // Runs during composition and reports whether the timer is running.
                    // formatDuration is empty only for zero or fewer seconds, so 90 seconds gives
                    // "00 : 01 : 30", reports true and disables redeeming, while 0 gives "" and
                    // re-enables it.
                    onTimerStateChanged(formatDuration(remainingSeconds).isNotEmpty())
                    // isRedeemEnabled arrives from the parent and reflects the previous report, so
                    // the label switches to the countdown on the recomposition after the timer
                    // starts, e.g. "<tryAgainIn> 00 : 01 : 30".
                    if (isRedeemEnabled) {
                        stringResource(id = R.string.redeemAndSubscribe)
                    } else {
                        "${stringResource(id = R.string.tryAgainIn)} ${formatDuration(remainingSeconds)}"
                    }
                }
                else -> stringResource(id = R.string.redeemAndSubscribe)
            }

            // Enabled needs a non-blank code and no running lock-out. A blocked user with a typed
            // code still gets an enabled button, whose click then opens contact support.
            val isButtonEnabled = voucherCode.isNotBlank() && isRedeemEnabled
            // An enabled button uses the background colour; a disabled one uses a faded disabled
            // colour.
            val buttonColor = if (isButtonEnabled) {
                LocalAppColors.current.background
            } else {
                faded(LocalAppColors.current.disabled)
            }
            PrimaryButton(
                text = redeemButtonText,
                onClick = {
                    if (viewState.errorCode == "USER_BLOCKED") contactUs() else onDone()
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = isButtonEnabled,
                isLoading = isLoading,
                backgroundColor = buttonColor,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // --- Contact/Legal Row ---
            ContactAndLegalSection(
                contactUs = contactUs,
                openPrivacyAndPolicy = openPrivacyAndPolicy,
                openTermsOfService = openTermsOfService,
            )
        }
    }
}

/**
 * Formats a second count as "HH : MM : SS", or an empty string for zero or negative input, which
 * callers use as the timer-stopped signal. 3725 gives hours 1, minutes 2, seconds 5, i.e. "01 : 02
 * : 05"; hours are not wrapped, so 360000 gives "100 : 00 : 00".
 */
fun formatDuration(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60
    return if (seconds > 0) "${padTwoDigits(hours)} : ${padTwoDigits(minutes)} : ${padTwoDigits(secs)}" else ""
}

/**
 * Values below 10 get a leading zero (7 → "07"); 10 and above are returned unchanged, so
 * three-digit hours keep all their digits.
 */
fun padTwoDigits(value: Int): String {
    return if (value < 10) "0$value" else value.toString()
}
