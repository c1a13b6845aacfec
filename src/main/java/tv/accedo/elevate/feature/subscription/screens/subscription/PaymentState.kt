/*
 * Describes each outcome of a payment or entitlement check as a fixed set of string and drawable
 * resource ids plus flags, so a result dialog can be drawn from one value. Of the nine subclasses,
 * the four with isSuccess true offer only a primary button and are not cancellable. The five
 * failures offer only a secondary button and stay cancellable. Three failure variants are data
 * classes that copy their code into errorCode.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.android.billingclient.api.Purchase
import tv.app1001.android.R

/**
 * Every subclass passes all eight arguments by name, so these defaults are not used here; a new
 * subclass may omit buttons, errorCode and isCancellable but must give isSuccess.
 */
sealed class PaymentState(
    @param:StringRes val titleRes: Int,
    @param:DrawableRes val iconRes: Int,
    @param:StringRes val messageRes: Int,
    @param:StringRes val primaryButtonRes: Int? = null,
    @param:StringRes val secondaryButtonRes: Int? = null,
    val isCancellable: Boolean = true,
    val isSuccess: Boolean,
    val errorCode: Int? = null
) {
    /**
     * Same resources as NetworkPaymentError, but as an object it has no code and errorCode stays
     * null.
     */
    object NetworkFailure : PaymentState(
        titleRes = R.string.invalidSubscriptionTitle,
        iconRes = R.drawable.payment_failed_network_issue,
        messageRes = R.string.paymentFailedNetwork,
        primaryButtonRes = null,
        secondaryButtonRes = R.string.tryAgain,
        isSuccess = false,
        errorCode = null,
        isCancellable = true
    )

    /**
     * Same text and button as PaymentFailed with a different icon, and always reports errorCode
     * 66.
     */
    object InvalidSubscription : PaymentState(
        titleRes = R.string.invalidSubscriptionTitle,
        iconRes = R.drawable.ic_server_error,
        messageRes = R.string.invalidSubscriptionMessage,
        primaryButtonRes = null,
        secondaryButtonRes = R.string.retryPayment,
        isSuccess = false,
        errorCode = 66,
        isCancellable = true
    )

    /**
     * Data class, so equality follows the code: PaymentFailed(3) equals PaymentFailed(3), and both
     * report errorCode 3.
     */
    data class PaymentFailed(val code: Int) : PaymentState(
        titleRes = R.string.invalidSubscriptionTitle,
        iconRes = R.drawable.payment_failed_icon,
        messageRes = R.string.invalidSubscriptionMessage,
        primaryButtonRes = null,
        secondaryButtonRes = R.string.retryPayment,
        isSuccess = false,
        errorCode = code,
        isCancellable = true
    )

    /**
     * Success states are not cancellable and carry only a primary button id.
     */
    object PaymentSuccess : PaymentState(
        titleRes = R.string.paymentSuccess,
        iconRes = R.drawable.premium_logo,
        messageRes = R.string.paymentComplete,
        primaryButtonRes = R.string.startWatchingNow,
        secondaryButtonRes = null,
        isSuccess = true,
        errorCode = null,
        isCancellable = false
    )

    /**
     * Uses exactly the resources of PaymentSuccess; it differs only by carrying the purchase list,
     * which also decides equality.
     */
    data class InitialPurchaseSuccess(val purchase: List<Purchase>) : PaymentState(
        titleRes = R.string.paymentSuccess,
        iconRes = R.drawable.premium_logo,
        messageRes = R.string.paymentComplete,
        primaryButtonRes = R.string.startWatchingNow,
        secondaryButtonRes = null,
        isSuccess = true,
        errorCode = null,
        isCancellable = false
    )

    /**
     * Differs from PaymentSuccess only in its title and message resources.
     */
    object WelcomePremium : PaymentState(
        titleRes = R.string.welcomeToEntertainmentPremium,
        iconRes = R.drawable.premium_logo,
        messageRes = R.string.entertainmentEntitlementDescription,
        primaryButtonRes = R.string.startWatchingNow,
        secondaryButtonRes = null,
        isSuccess = true,
        errorCode = null,
        isCancellable = false
    )

    /**
     * Same as WelcomePremium except for its title and description resources.
     */
    object WelcomeUltimate : PaymentState(
        titleRes = R.string.welcomeToUltimatePremium,
        iconRes = R.drawable.premium_logo,
        messageRes = R.string.ultimateEntitlementDescription,
        primaryButtonRes = R.string.startWatchingNow,
        secondaryButtonRes = null,
        isSuccess = true,
        errorCode = null,
        isCancellable = false
    )

    /**
     * The only state using the unknown_error title and description; it keeps the code it is given
     * in errorCode.
     */
    data class UnknownPaymentError(val code: Int) : PaymentState(
        titleRes = R.string.unknown_error,
        iconRes = R.drawable.ic_server_error,
        messageRes = R.string.unknown_error_description,
        primaryButtonRes = null,
        secondaryButtonRes = R.string.tryAgain,
        isSuccess = false,
        errorCode = code,
        isCancellable = true
    )

    /**
     * Data class counterpart of NetworkFailure that keeps its code in errorCode.
     */
    data class NetworkPaymentError(val code: Int) : PaymentState(
        titleRes = R.string.invalidSubscriptionTitle,
        iconRes = R.drawable.payment_failed_network_issue,
        messageRes = R.string.paymentFailedNetwork,
        primaryButtonRes = null,
        secondaryButtonRes = R.string.tryAgain,
        isSuccess = false,
        errorCode = code,
        isCancellable = true
    )
}
