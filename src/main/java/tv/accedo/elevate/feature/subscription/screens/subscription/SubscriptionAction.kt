/*
 * Lists the intents the subscription screen's action handler receives; CloseVoucherAction sends
 * CloseVoucherSheet through one.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.appcompat.app.AppCompatActivity
import tv.accedo.elevate.domain.model.cms.Option

sealed interface SubscriptionAction {
    /**
     * Both purchase actions carry an AppCompatActivity; the others carry plain data or nothing.
     */
    data class StartPurchaseFlow(val activity: AppCompatActivity) : SubscriptionAction
    data class RetryPayment(val activity: AppCompatActivity) : SubscriptionAction
    data class UpdateSelectedPlan(val plan: Option) : SubscriptionAction
    data class ToggleVoucherSheet(val show: Boolean) : SubscriptionAction
    object RefreshPlans : SubscriptionAction
    data class ActivateVoucher(val voucher: String) : SubscriptionAction
    object BackPressed : SubscriptionAction
    object CloseVoucherSheet : SubscriptionAction
}
