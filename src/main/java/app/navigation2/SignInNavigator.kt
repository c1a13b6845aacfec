package app.navigation2

import navigation.ElevateAppNavigator

internal class SignInNavigator(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        // Uses the literal route "sign-in" with the flag false.
        navigator.navigateTo("sign-in", false)
    }
}
