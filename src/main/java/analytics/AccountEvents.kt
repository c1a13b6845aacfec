package analytics

/**
 * The user signed in.
 */
object LoginEvent : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.action = "action.login"
    }
}

/**
 * The user signed out.
 */
object LogoutEvent : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.action = "action.logout"
    }
}
