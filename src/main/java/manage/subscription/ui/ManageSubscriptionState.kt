package manage.subscription.ui

import com.android.billingclient.api.Purchase
import tv.accedo.elevate.domain.model.subscription.Subscription

/**
 * State of the manage-subscription screen: loading, the backend's active subscription, and the
 * store purchase the backend has no active subscription for, which the restore button activates.
 */
data class ManageSubscriptionState(
    val isLoading: Boolean = false,
    val activeSubscription: Subscription? = null,
    val purchase: Purchase? = null,
)
