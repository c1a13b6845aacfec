package tv.accedo.elevate.feature.subscription.screens.manage_subscription

import account.datasource.AccountDataSourceImpl
import accountrepository.SubscriptionRepositoryImpl
import android.app.Application
import android.os.Looper
import android.util.Base64
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.config.StandInCms
import app.datastore.write.SessionPreferenceDataSource
import app.logging.ApiClient
import app.usecase.impl.ActivateVoucherImpl
import app.usecase.impl.GetActiveSubscriptionImpl
import app.usecase.impl.SetActiveSubscriptionUseCase
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import datastore.DataStoreHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import manage.subscription.ui.ConsumePendingPurchase
import manage.subscription.ui.ManageStoreEvent
import mapper.MediaAssetMapper
import mapper.SendSmsResponseMapper
import mapper.VideoAssetMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.domain.model.subscription.SubscriptionPaymentMethod

/**
 * J17 against the stand-in middleware: a signed-in user without a plan sees none and no store
 * purchase to restore (the store answers unpaid); after redeeming a voucher, pressing restore for
 * a store purchase the backend cannot verify activates nothing and does not open the plan, and
 * the subscriptions read again show the voucher's plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageSubscriptionRestoreTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: ManageSubscriptionViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        FirebaseAuth.getInstance().signOut()
    }

    /** Runs the main looper until [value] gives a result. */
    private fun <T : Any> awaitOnMain(value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun base64(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    @Test
    fun unverifiedStorePurchaseIsNotRestoredAndThePlanIsReadAgain() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val cms = StandInCms(context, scope)
        val user = "manage-${System.nanoTime()}"
        FirebaseAuth.getInstance().signInWithCustomToken("${base64("{\"alg\":\"none\"}")}.${base64("{\"uid\":\"$user\"}")}.x")
        val session = SessionPreferenceDataSource(PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("manage_session") })
        val middleware = AccountDataSourceImpl(
            Dispatchers.IO, SendSmsResponseMapper(), VideoAssetMapper(cms.configProvider), MediaAssetMapper(cms.configProvider),
            ApiClient("standin-application-key", "device-1"), cms.configProvider,
            FirebaseManagerImpl(FirebaseStatusTokenObserver()), cms.userPreferences, LocalUserAuthDataSourceImpl(context),
            DataStoreHolder(session, "device-1"),
        )
        val gateway = SubscriptionRepositoryImpl(middleware, cms.userPreferences)
        val viewModel = ManageSubscriptionViewModel(GetActiveSubscriptionImpl(gateway), SetActiveSubscriptionUseCase(gateway), context)
            .also { created = it }
        val events = mutableListOf<ManageStoreEvent>()
        scope.launch { viewModel.uiEvents.collect { synchronized(events) { events += it } } }

        val first = awaitOnMain { viewModel.uiState.value.takeIf { !it.isLoading } }
        assertNull(first.activeSubscription)
        assertNull(first.purchase)

        val redeemed = runBlocking { ActivateVoucherImpl(gateway).activateVoucher("FREEMONTH") }
        assertTrue(redeemed.isSuccess)

        // A store purchase waiting for activation, as the store would report one.
        val purchase = Purchase(
            "{\"orderId\":\"GPA.0001\",\"packageName\":\"tv.app1001.android\",\"productId\":\"monthly\"," +
                "\"purchaseTime\":1700000000000,\"purchaseToken\":\"token-1\",\"purchaseState\":0}",
            "unsigned",
        )
        viewModel.mutableUiState.update { it.copy(purchase = purchase) }
        ConsumePendingPurchase(viewModel)()

        val after = awaitOnMain { viewModel.uiState.value.takeIf { !it.isLoading && it.activeSubscription != null } }
        assertEquals(SubscriptionPaymentMethod.Coupon, after.activeSubscription?.paymentMethod)
        assertNull(after.purchase)
        assertEquals(emptyList<ManageStoreEvent>(), synchronized(events) { events.toList() })
    }
}
