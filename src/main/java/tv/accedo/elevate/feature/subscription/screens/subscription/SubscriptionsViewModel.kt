package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.Analytics2

import android.app.Activity
import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import subscription.billing.BillingClientManager

import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource
import app.datastore.write.UserSubscriptionTypeCoroutine

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import mvi.MviViewModel

import app.datastore.write.UserPreferencesDataSource as UserPreferencesRepository

import subscription.billing.querySubscriptionProductDetails
import subscription.ui.ActivateVoucherCoroutine
import subscription.ui.PlansPageTracker
import subscription.ui.StartTimerCoroutine
import subscription.ui.PaymentStatusFlow as PurchaseResultFlow
import subscription.ui.SubscriptionViewState

import tv.accedo.elevate.domain.model.cms.Header
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.OptionType
import tv.accedo.elevate.domain.model.cms.PeriodType
import tv.accedo.elevate.domain.model.cms.Plans
import tv.accedo.elevate.domain.model.cms.Price
import tv.accedo.elevate.domain.model.cms.PriceUnit
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.domain.model.subscription.EligibilityStatus
import tv.accedo.elevate.domain.model.subscription.PackageType

import app.usecase.ActivateVoucher
import app.usecase.GetActiveSubscription
import app.usecase.SuperCellSubscriptionChecker as PurchaseUseCase
import app.usecase.SubscriptionActivator as SubscriptionUseCase

import app.usecase.impl.ActivateVoucherImpl
import app.datastore.write.AppConfigProvider as CmsConfigRepository
import app.usecase.impl.GetActiveSubscriptionImpl
import app.usecase.impl.SuperCellSubscriptionUseCase as PurchaseUseCaseImpl
import app.usecase.impl.SetActiveSubscriptionUseCase as SubscriptionUseCaseImpl

/**
 * ViewModel for the main Subscription Screen
 *
 * Responsible for:
 * 1. Store SuperCell user information if available
 * 2. Communicate with Store to verify subscription statuses
 *
 * @param savedStateHandle Bundle with arguments from SuperCell
 */
class SubscriptionsViewModel(
    configurationSource: UserPreferencesDataSource,
    subscriptionStore: ActivateVoucherImpl,
    planRepository: SubscriptionUseCaseImpl,
    activeSubscriptionUseCase: GetActiveSubscriptionImpl,
    cmsConfigRepository: CmsConfigRepository,
    purchaseUseCase: PurchaseUseCaseImpl,
    savedStateHandle: SavedStateHandle,
    context: Context,
    applicationConfigurationDataSource: AppConfigProvider,
) : MviViewModel<SubscriptionViewState, SubscriptionAction, PaymentState>() {

    var job: Job? = null

    val configurationSource: UserPreferencesRepository = configurationSource

    val subscriptionStore: ActivateVoucher = subscriptionStore

    val planRepository: SubscriptionUseCase = planRepository

    val activeSubscriptionUseCase: GetActiveSubscription = activeSubscriptionUseCase

    val purchaseUseCase: PurchaseUseCase = purchaseUseCase

    val userName: String
    val userState: String

    val billingClient: BillingClientManager

    val uiState: MutableStateFlow<SubscriptionViewState>

    override fun getState(): StateFlow<SubscriptionViewState> = uiState

    /**
     * checkNotNull throws IllegalStateException when any of the three superCell arguments is
     * missing, so the screen cannot start without all of them.
     */
    init {
        userName = checkNotNull(savedStateHandle.get<String>("superCellUserName"))
        userState = checkNotNull(savedStateHandle.get<String>("superCellUserState"))
        val superCellPackageType: PackageType =
            checkNotNull(savedStateHandle.get<PackageType>("superCellPackageType"))

        // Uses the same lock as ManageSubscriptionViewModel, so two screens never construct a
        // client at once. The client is released in onCleared.
        billingClient = synchronized(BillingClientManager.lock) {
            BillingClientManager(context)
        }

        uiState = MutableStateFlow(SubscriptionViewState.DEFAULT)

        // Track Subscription Screen show event
        Analytics2.getInstance().track(PlansPageTracker)

        // Observe for Payment Flow
        PurchaseResultFlow(billingClient.purchaseFlow, this).launchIn(viewModelScope)

        /**********************************************************************************
         * Initialize view model state with available subscription plans
         **********************************************************************************/
        val plans = cmsConfigRepository.getAppConfig().androidSubscriptionPlansScreenV2
        // Zero price for the SuperCell plan, shown as "0.00" in IQD and in both dollar units.
        val price = Price(
            PriceUnit(0.0, "IQD", "0.00"),
            PriceUnit(0.0, "\$", "0.00"),
            PriceUnit(0.0, "\$", "0.00"),
        )
        // Any package type other than the three listed falls back to "subscription_isp".
        val planId = when (superCellPackageType) {
            PackageType.Entertainment -> "entertainmentPackage"
            PackageType.Sport -> "sportsPackage"
            PackageType.Ultimate -> "ultimatePackage"
            else -> "subscription_isp"
        }
        // Tags and partners are taken from the first CMS option. Both are null when the CMS has no
        // options.
        val tags = plans.subscriptionOptions?.options?.firstOrNull()?.tags
        val partners = plans.subscriptionOptions?.options?.firstOrNull()?.partners
        // Plan offered to an eligible SuperCell user
        val superCellPlans = Plans(
            listOf(
                Option(
                    "",
                    partners,
                    PeriodType.monthly,
                    null,
                    price,
                    planId,
                    OptionType.subscription,
                    true,
                    tags
                ),
            ),
            "super_cell"
        )
        // Keeps the CMS buttons and global features but swaps in the single SuperCell plan.
        // Missing header strings become empty.
        var availablePlans = SubscriptionOptions(
            plans.actionButton,
            plans.closeButton,
            Header(
                plans.header?.description.orEmpty(),
                plans.header?.subtitle.orEmpty(),
                "subscription_isp",
            ),
            superCellPlans,
            plans.globalFeatures
        )
        // CMS plans are used unless userName is non-empty and userState equals ELIGIBLE's name.
        // For example, an empty userName always gets the CMS plans.
        if (!(userName.isNotEmpty() && userState == EligibilityStatus.ELIGIBLE.name)) {
            availablePlans = plans
        }
        val plan = with(availablePlans.subscriptionOptions?.options) {
            // Picks the first option whose isDefault is not true, so false and null both count.
            // For example, [true, null, false] gives index 1, and all true falls back to 0.
            val defaultItemIndex = this?.indexOfFirst {
                it.isDefault != true
            }?.takeIf {
                it != -1
            }

            val defaultIndex = defaultItemIndex ?: 0

            // A null options list gives a null selected plan. An empty list would make get(0)
            // throw, so options are expected to be null or non-empty.
            this?.get(defaultIndex)
        }

        // The token is cleared here and only filled in by the next update.
        uiState.update {
            it.copy(
                userMuid = "",
                subscriptionOptions = availablePlans,
                selectedPlan = plan
            )
        }
        /******************************************************
         * Update token, package type and image domain in state
         ******************************************************/
        uiState.update {
            // runBlocking holds the creating thread until the subscription type is read. This
            // packageType later picks the welcome message in validateStoreActiveSubscriptions.
            it.copy(
                userMuid = configurationSource.getMuid(),
                packageType = runBlocking { UserSubscriptionTypeCoroutine(configurationSource)() },
                baseImageUrl = applicationConfigurationDataSource.getAppConfig().imageResizerServiceUrl
            )
        }
    }

    override fun onCleared() {
        billingClient.release()
    }

    override fun processEvent(event: SubscriptionAction) {
        when (event) {
            is SubscriptionAction.StartPurchaseFlow -> startPurchaseFlow(event.activity)
            is SubscriptionAction.RetryPayment -> startPurchaseFlow(event.activity)
            is SubscriptionAction.UpdateSelectedPlan -> uiState.update { it.copy(selectedPlan = event.plan) }
            is SubscriptionAction.ToggleVoucherSheet -> uiState.update { it.copy(showSheet = event.show) }
            SubscriptionAction.CloseVoucherSheet -> uiState.update { it.copy(showSheet = false) }
            is SubscriptionAction.ActivateVoucher ->
                viewModelScope.launch { ActivateVoucherCoroutine(this@SubscriptionsViewModel, event.voucher).run() }
            SubscriptionAction.RefreshPlans, SubscriptionAction.BackPressed -> Unit
        }
    }

    /**
     * Starts the lock-out countdown of a blocked voucher from the seconds the backend gave.
     */
    fun restartTimer() {
        job?.cancel()
        uiState.update { it.copy(timerValue = it.errorData?.remainingTime?.toDoubleOrNull()?.toInt() ?: 0) }
        job = viewModelScope.launch { StartTimerCoroutine(this@SubscriptionsViewModel)(this) }
    }

    /**
     * Reads the store's offer for the selected plan and opens the Play purchase sheet on it. The
     * outcome, an unavailable store included, comes back through billingClient.purchaseFlow.
     */
    private fun startPurchaseFlow(activity: Activity) {
        val planId = uiState.value.selectedPlan?.planId ?: return
        uiState.update { it.copy(isLoading = true, subscriptionStatus = null, showSubscriptionPaymentStatus = false) }
        viewModelScope.launch {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(planId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            billingClient.querySubscriptionProductDetails(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)))
            val details = billingClient.productDetails.value.firstOrNull { it.productId == planId }
            val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
            if (details == null || offerToken == null) {
                uiState.update { it.copy(isLoading = false) }
                return@launch
            }
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(offerToken)
                .build()
            billingClient.billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
            )
        }
    }

    /**
     * Launch a job to check currently active subscriptions
     */
    fun validateStoreActiveSubscriptions(onSuccess: (() -> Unit)?) {
        viewModelScope.launch {
            val activeSubscription = activeSubscriptionUseCase()
            // A failed call, or a success with no subscriptions, gives a null code, which is
            // passed to valueFor as 0.
            val packageCode =
                if (activeSubscription.isFailure) {
                    null
                } else {
                    activeSubscription.getOrThrow().subscriptions?.firstOrNull()?.packageCode
                }
            val packageType = PackageType.valueFor(packageCode ?: 0)

            // The payment counts as invalid when the lookup failed or the resolved package is
            // free. Either way the bottom sheet is shown and loading stops.
            if (activeSubscription.exceptionOrNull() != null || (packageType.isFree())) {
                // Invalid Payment
                uiState.update {
                    it.copy(
                        isLoading = false,
                        showSubscriptionPaymentStatus = true,
                        subscriptionStatus = PaymentState.InvalidSubscription
                    )
                }
            } else {
                // onSuccess runs before the state update, and only on this branch.
                onSuccess?.invoke()
                uiState.update {
                    it.copy(
                        isLoading = false,
                        showSubscriptionPaymentStatus = true,
                        subscriptionStatus =
                        when {
                            // The message comes from the packageType stored at init, not from the
                            // store's packageCode. Entertainment is checked before Ultimate.
                            it.packageType.isEntertainment() -> {
                                PaymentState.WelcomePremium
                            }

                            it.packageType.isUltimate() -> {
                                PaymentState.WelcomeUltimate
                            }

                            else -> {
                                PaymentState.PaymentSuccess
                            }
                        }
                    )
                }
            }
        }
    }
}
