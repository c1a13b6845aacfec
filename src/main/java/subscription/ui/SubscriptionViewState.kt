/*
 * Immutable state of the subscription screen: loading and error flags, voucher failure tracking, a
 * countdown timer, CMS subscription options, the chosen plan and a held billing Purchase. As a
 * data class it is changed by copy and compared by value.
 */
package subscription.ui

import com.android.billingclient.api.Purchase
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.domain.model.subscription.ErrorData
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

data class SubscriptionViewState(
    val isLoading: Boolean = false,
    val isRedeemedSuccess: Boolean = false,
    val subscriptionStatus: PaymentState? = null,
    val showSubscriptionPaymentStatus: Boolean = false,
    val isError: Boolean = false,
    val startCountDown: Boolean = false,
    val timerValue: Int = 0,
    val showSheet: Boolean = false,
    val errorCode: String? = "UNKNOWN",
    val errorData: ErrorData? = ErrorData("0.0"),
    val failedVouchersCode: List<String> = emptyList(),
    val failedVoucherAttempts: Int = 0,
    val userMuid: String = "",
    val subscriptionOptions: SubscriptionOptions? = null,
    val selectedPlan: Option? = null,
    val tempPurchase: Purchase? = null,
    val baseImageUrl: String? = "",
    val packageType: PackageType = PackageType.Free,
) {
    companion object {
        /**
         * Every field has a default, so DEFAULT equals any freshly built SubscriptionViewState()
         * by value.
         */
        val DEFAULT = SubscriptionViewState()
    }
}
