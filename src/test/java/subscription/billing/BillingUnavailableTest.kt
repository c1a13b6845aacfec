package subscription.billing

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * With no Play Store on the device the billing client never connects: the plan query takes the
 * error branch and the screen gets an error state carrying the billing code, never a purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingUnavailableTest {
    @Test
    fun noStoreGivesTheErrorStateNotAPurchase() = runBlocking {
        val manager = BillingClientManager(ApplicationProvider.getApplicationContext())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, manager.billingClient.isReady)

        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("entertainmentPackage")
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        manager.querySubscriptionProductDetails(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)))
        val state = withTimeout(10_000) { manager.purchaseFlow.first() }
        assertEquals(PaymentState.UnknownPaymentError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), state)
        assertEquals(false, state.isSuccess)
        assertEquals(emptyList<Any>(), manager.productDetails.value)
        manager.release()
    }
}
