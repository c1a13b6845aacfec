package subscription.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * The Play Billing client of one subscription screen. It connects on creation, reads the current
 * "subs" purchases once connected and publishes every payment outcome on [purchaseFlow]; a store
 * that is not there shows when a plan is queried. Released by its view model in onCleared.
 */
class BillingClientManager(context: Context) : PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        /** Held while a client is built, so two screens never construct one at once. */
        val lock = Any()

        /** The name of a billing response code, for the log. */
        fun mapResponseCode(responseCode: Int): String = when (responseCode) {
            BillingClient.BillingResponseCode.OK -> "OK"
            BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ERROR -> "ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            BillingClient.BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
            else -> "UNKNOWN($responseCode)"
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Payment outcomes, each delivered once to the collecting screen. */
    internal val effects = Channel<PaymentState>(Channel.BUFFERED)

    val purchaseFlow: Flow<PaymentState> = effects.receiveAsFlow()

    private val _productDetails = MutableStateFlow<List<ProductDetails>>(emptyList())
    val productDetails: StateFlow<List<ProductDetails>> = _productDetails

    private val _purchases = MutableStateFlow<List<Purchase>>(emptyList())
    val purchases: StateFlow<List<Purchase>> = _purchases

    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        Timber.tag("BillingClientManager")
        Timber.d("onBillingSetupFinished: ${mapResponseCode(responseCode)} ${billingResult.debugMessage}")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch { querySubscriptionPurchases() }
        }
    }

    override fun onBillingServiceDisconnected() {
        Timber.tag("BillingClientManager")
        Timber.d("onBillingServiceDisconnected")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        Timber.tag("BillingClientManager")
        Timber.d("onPurchasesUpdated: ${mapResponseCode(responseCode)} ${billingResult.debugMessage}")
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases, true)
        } else {
            scope.launch { effects.sendEffect(PaymentState.PaymentFailed(responseCode)) }
        }
    }

    /**
     * Keeps the purchases; the ones a purchase flow just made are also published as an
     * [PaymentState.InitialPurchaseSuccess] for the screen to activate on the backend.
     */
    fun handlePurchases(purchases: List<Purchase>, isInitialPurchase: Boolean) {
        _purchases.value = purchases
        if (isInitialPurchase && purchases.isNotEmpty()) {
            scope.launch { effects.sendEffect(PaymentState.InitialPurchaseSuccess(purchases)) }
        }
    }

    fun updateProductDetails(productDetails: List<ProductDetails>) {
        _productDetails.value = productDetails
    }

    fun release() {
        scope.cancel()
        billingClient.endConnection()
    }
}
