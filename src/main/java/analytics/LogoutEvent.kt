package analytics

/** Tracked when the user has signed out or deleted the account. */
object LogoutEvent : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "logout"
    }
}
