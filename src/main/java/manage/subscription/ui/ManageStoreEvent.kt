package manage.subscription.ui

/**
 * One-off events of the manage-subscription screen.
 */
sealed interface ManageStoreEvent {
    /** The active plan is to be shown (after a restored purchase). */
    object SubscriptionPlanRequested : ManageStoreEvent
}
