package tv.accedo.elevate.feature.subscription.screens.subscription

import accountrepository.SubscriptionRepositoryImpl
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.data.ElevateApi
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource
import app.usecase.impl.ActivateVoucherImpl
import app.usecase.impl.GetActiveSubscriptionImpl
import app.usecase.impl.SetActiveSubscriptionUseCase
import app.usecase.impl.SuperCellSubscriptionUseCase
import com.android.billingclient.api.BillingClient
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.OptionType
import tv.accedo.elevate.domain.model.cms.PeriodType
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Subscribing to a plan on a device with no Play Store: the view model asks Play Billing for the
 * plan, the query fails and the payment status shows the billing error; nothing is paid for and
 * the backend is never asked to activate anything.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscribeWithoutStoreTest {
    @Test
    fun subscribingWithoutAStoreShowsTheBillingError() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // No backend is reached on this path; any call to it fails the test.
        val noBackend = Proxy.newProxyInstance(ElevateApi::class.java.classLoader, arrayOf(ElevateApi::class.java)) { _, method, _ ->
            throw AssertionError("backend called: ${method.name}")
        } as ElevateApi
        val preferences = UserPreferencesDataSource(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("subscribe_test") })
        val gateway = SubscriptionRepositoryImpl(noBackend, preferences)
        val config = AppConfigProvider(
            object : DataStore<ApplicationConfiguration> {
                override val data = MutableStateFlow(ApplicationConfiguration.EMPTY)
                override suspend fun updateData(transform: suspend (t: ApplicationConfiguration) -> ApplicationConfiguration) =
                    transform(data.first()).also { data.value = it }
            },
            CoroutineScope(Dispatchers.Unconfined),
        )
        val viewModel = SubscriptionsViewModel(
            preferences,
            ActivateVoucherImpl(gateway),
            SetActiveSubscriptionUseCase(gateway),
            GetActiveSubscriptionImpl(gateway),
            config,
            SuperCellSubscriptionUseCase(gateway),
            SavedStateHandle(mapOf("superCellUserName" to "", "superCellUserState" to "", "superCellPackageType" to PackageType.Free)),
            context,
            config,
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val plan = Option(null, null, PeriodType.monthly, "entertainmentPackage", null, null, OptionType.subscription, true, null)

        viewModel.processEvent(SubscriptionAction.UpdateSelectedPlan(plan))
        viewModel.processEvent(SubscriptionAction.StartPurchaseFlow(activity))
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.subscriptionStatus == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.uiState.value
        assertEquals(PaymentState.UnknownPaymentError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), state.subscriptionStatus)
        assertTrue(state.showSubscriptionPaymentStatus)
        assertFalse(state.isLoading)
    }
}
