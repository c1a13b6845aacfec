package manage.subscription.ui

import com.android.billingclient.api.Purchase

/**
 * State of the manage-subscription screen: loading, and the store purchase the backend has no
 * active subscription for, which the restore button activates.
 */
data class ManageSubscriptionState(
    val isLoading: Boolean = false,
    val purchase: Purchase? = null,
)
