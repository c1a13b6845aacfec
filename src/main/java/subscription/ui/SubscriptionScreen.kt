/*
 * Renders the subscription and payment overlay, which slides in and out with isVisible and shows
 * one content composable picked by the current PaymentState. It also keeps the status bar shown,
 * handles back presses by visibility, payment state, package type and cancellability, and provides
 * logSnackbarCancel, which the cancel actions and the back handler share to log one analytics
 * event per cancellable error code.
 */
package subscription.ui

import analytics.Analytics2 as Analytics
import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import com.android.billingclient.api.BillingClient
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import androidx.compose.ui.graphics.Color
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * Only a non-null state with isCancellable set logs anything, since a null state fails the == true
 * check. Each listed billing code maps to one event name; any other code yields null and nothing
 * is logged.
 */
fun logSnackbarCancel(state: PaymentState?) {
    if (state?.isCancellable == true) {
        when (state.errorCode) {
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "svod_cancel_retry_timeout_error"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "feature_not_supported_cancel"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "service_disconnected_cancel"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "billing_unavailable_cancel"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "item_unavailable_cancel"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "developer_error_cancel"
            BillingClient.BillingResponseCode.ERROR -> "svod_cancel_server_error"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "item_already_owned_cancel"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "item_not_owned_cancel"
            12 -> "svod_cancel_retry_payment_network_issue"
            66 -> "svod_server_failed_cancel"
            else -> null
        }?.let {
            Analytics.getInstance().log(it)
        }
    }
}

/**
 * isVisible drives the slide animation while state picks what is drawn, so the state can change
 * while the overlay is hidden. When isCancellable is true the back handler still consumes back
 * presses but does nothing.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun SubscriptionScreen(
    isVisible: Boolean,
    @SuppressLint("ComposeParamOrder") state: PaymentState?,
    isCancellable: Boolean,
    layoutDirection: LayoutDirection = LayoutDirection.Ltr,
    onCancelClicked: () -> Unit,
    navigateUp: () -> Unit,
    retryAction: () -> Unit,
    onStartWatchingClicked: () -> Unit,
    subscriptionType: PackageType
) {
    val systemUiController = rememberSystemUiController()
    // Keyed on state and isVisible, so it runs again on each change and shows the status bar both
    // on entry and on dispose; leaving the screen sets the bar shown again.
    DisposableEffect(state, isVisible) {
        systemUiController.isStatusBarVisible = true

        onDispose {
            systemUiController.isStatusBarVisible = true
        }
    }

    BackHandler {
        // A hidden overlay just navigates up. A visible one starts playback only when the state is
        // the success state for the package, otherwise it cancels; an Ultimate package in
        // WelcomeUltimate starts watching, but in PaymentSuccess it cancels and logs.
        if (!isCancellable) {
            if (!isVisible) {
                navigateUp()
            } else if (state != null && when {
                    // Only the success state that fits the bought package starts playback
                    subscriptionType.isEntertainment() -> state is PaymentState.PaymentSuccess
                    subscriptionType.isUltimate() -> state is PaymentState.WelcomeUltimate
                    else -> state is PaymentState.WelcomePremium
                }
            ) {
                onStartWatchingClicked()
            } else {
                onCancelClicked()
                // Logging follows the cancel callback and uses the state from this composition; a
                // null state logs nothing.
                logSnackbarCancel(state)
            }
        }
    }

    // With a height of 800 px the overlay enters from -400, half its height above, and exits to
    // -800, fully above its resting position.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically(
            initialOffsetY = NegateHalfOffset
        ),
        exit = slideOutVertically(
            targetOffsetY = NegateOffset
        )
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Transparent
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // A null state or any subtype not listed falls through to else, leaving the box
                // empty while the transparent surface stays shown.
                when (state) {
                    is PaymentState.OfflineMobile -> {
                        OfflineMobileContent(state, retryAction)
                    }
                    is PaymentState.Loading -> LoadingContent()
                    is PaymentState.LoadingFailed -> LoadingFailed(onCancelClicked, retryAction)
                    is PaymentState.WaitingForPayment -> WaitingForPaymentContent(onCancelClicked, retryAction)
                    is PaymentState.TimedoutPayment -> TimedoutPaymentContent(onCancelClicked, retryAction)
                    is PaymentState.PaymentFailed -> PaymentFailed(
                        state,
                        onCancelClicked,
                        retryAction
                    )
                    is PaymentState.EscapeBeforePayment -> EscapeBeforePaymentContent(onCancelClicked, retryAction)
                    is PaymentState.PaymentSuccess -> PaymentSuccessContent(state, onStartWatchingClicked)
                    is PaymentState.PackageManager -> {
                        // Only the package manager content receives layoutDirection.
                        PackageManagerContent(
                            state = state,
                            onCancelClicked = onCancelClicked,
                            onRetryClicked = retryAction,
                            layoutDirection = layoutDirection
                        )
                    }
                    is PaymentState.PartnerRedeemVoucher -> {
                        PartnerRedeemVoucherContent(
                            state = state,
                            onRetryClicked = onCancelClicked,
                        )
                    }
                    is PaymentState.WelcomePremium -> WelcomeMessageScreen(state.isTrial, SubscriptionType.PREMIUM.type, onStartWatchingClicked)
                    is PaymentState.WelcomeUltimate -> WelcomeMessageScreen(state.isTrial, SubscriptionType.ULTIMATE.type, onStartWatchingClicked)
                    else -> {}
                }
            }
        }
    }
}
