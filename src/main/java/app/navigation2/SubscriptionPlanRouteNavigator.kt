package app.navigation2

import navigation.ElevateAppNavigator

internal class SubscriptionPlanRouteNavigator(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        // Pushes the literal "subscriptionPlanRoute" with the flag false.
        navigator.navigateTo("subscriptionPlanRoute", false)
    }
}
