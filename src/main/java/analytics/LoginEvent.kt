package analytics

/** Tracked when the user has signed in (SMS code or social login). */
object LoginEvent : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "login"
    }
}
