/*
 * Chooses one of three views from the view model's UI state: the payment status when it is
 * flagged, otherwise the voucher sheet when it is open, otherwise the plans list with the top bar.
 * Most taps become a SubscriptionAction sent to processEvent; timer restart and the post-redeem
 * validation call the view model directly. Purchase and retry need the hosting AppCompatActivity,
 * found by unwrapping context wrappers, and when none is found those taps do nothing.
 */
package subscription.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscribeButtonItem
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionAction
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionHeaderItem
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/**
 * The plans screen of the subscription graph: header and features, the CMS plans, the subscribe
 * button; the voucher sheet when open, and the payment status over everything once a payment (or
 * its failure) is reported.
 */
@Composable
fun SubscriptionPlansScreen(
    onClose: () -> Unit,
    openPrivacyPage: () -> Unit,
    openTermsPage: () -> Unit,
) {
    // hiltViewModel ties the view model to the current navigation back-stack entry, so it lives as
    // long as this destination.
    val viewModel: SubscriptionsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val activity = LocalContext.current.findActivity()
    val onEvent: (SubscriptionAction) -> Unit = viewModel::processEvent

    // This check comes first, so a reported payment hides the sheet and the list even while
    // showSheet is still true; the return stops the rest of this function from composing.
    if (state.showSubscriptionPaymentStatus) {
        // SubscriptionScreenContent returns a composable lambda that the trailing () calls at
        // once; the primary button closes the screen, and the secondary one retries the payment
        // with the activity.
        SubscriptionScreenContent(
            changedSuccessState = state.subscriptionStatus,
            callback = { onEvent(SubscriptionAction.BackPressed) },
            changedFlags = 0,
            layoutDirection = LocalLayoutDirection.current,
            onPrimaryClick = onClose,
            onSecondaryClick = { activity?.let { onEvent(SubscriptionAction.RetryPayment(it)) } },
        )()
        return
    }
    if (state.showSheet) {
        RedeemVoucherScreen(
            viewState = state,
            restartTimer = viewModel::restartTimer,
            onDismiss = { onEvent(SubscriptionAction.CloseVoucherSheet) },
            // The redeemed plan is read back from the backend (and stored) before the screen closes.
            redeemSucceeded = { viewModel.validateStoreActiveSubscriptions(onClose) },
            activateVoucher = { onEvent(SubscriptionAction.ActivateVoucher(it)) },
            openPrivacyAndPolicy = openPrivacyPage,
            openTermsOfService = openTermsPage,
            layoutDirection = LocalLayoutDirection.current,
        )
        return
    }
    // A null at any level of the options chain gives an empty list, and the list then shows only
    // the header and the subscribe button.
    val options = state.subscriptionOptions?.subscriptionOptions?.options.orEmpty()
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { SubscriptionHeaderItem({ onEvent(SubscriptionAction.RefreshPlans) }, state)(this) }
            // Each row gets the whole options list and its own index; picking a plan sends
            // UpdateSelectedPlan with the chosen value.
            items(count = options.size) { index ->
                SubscriptionOptionItem(options, state, { onEvent(SubscriptionAction.UpdateSelectedPlan(it)) }, 0)(this, index)
            }
            // The button's first callback opens the voucher sheet, and its second starts the
            // purchase flow, which needs the activity.
            item {
                SubscribeButtonItem(
                    state,
                    { onEvent(SubscriptionAction.ToggleVoucherSheet(true)) },
                    { activity?.let { onEvent(SubscriptionAction.StartPurchaseFlow(it)) } },
                )(this)
            }
        }
        // Drawn after the LazyColumn in the same Box, so the top bar sits over the list, and its
        // up action closes the screen the same way the status screen does.
        RedeemTopBar(onNavUp = onClose, layoutDirection = LocalLayoutDirection.current, modifier = Modifier)
    }
}

/** The activity the purchase sheet is opened from: the context itself or the one it wraps. */
private tailrec fun Context.findActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
