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
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.domain.model.subscription.SubscriptionPaymentMethod

/**
 * J17. From the start: a subscriber's My subscriptions (More tab) shows the active plan, and its
 * details how it was paid, its period and its end; a plan bought in the store is cancelled, once
 * confirmed, on the store's page.
 * Restore is offered only for a store
 * purchase, which no store here makes; so the second test sets a pending one on the view model: the
 * backend cannot verify it, so nothing is activated, the plan is not opened, and the subscriptions
 * read again show the voucher's plan.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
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
    fun mySubscriptionsShowsTheActivePlansDetails() {
        val user = AppUser()
        user.signIn("790000071")
        user.subscribeByVoucher()

        user.click("More", 2)
        user.click("My subscriptions")
        user.click("TV Premium subscription")
        // The voucher's plan: how it was paid, its period and when it ends.
        user.waitFor("Active voucher")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Monthly", "Subscription ends")))
        user.close()
    }

    @Test
    fun storePlanIsCancelledOnTheStorePage() {
        // The stand-in's line with a plan bought in the store.
        val user = AppUser()
        user.signIn("790000081")
        user.click("More", 2)
        user.click("My subscriptions")
        user.click("TV Premium subscription")
        user.waitFor("Google Play")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Last payment", "USD4.99", "Next billing date")))

        // Cancel asks first, then sends the user to the store's subscriptions page.
        user.click("Cancel subscription")
        user.waitFor("Keep my subscription")
        user.click("Cancel subscription", 2)
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("https://play.google.com/store/account/subscriptions", opened?.dataString)
        user.close()
    }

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
