/*
 * Navigates to the literal "sign-in_destination" route with the flag false on each call.
 */
package app.navigation2

import navigation.ElevateAppNavigator

internal class SignInDestinationNavigator(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo("sign-in_destination", false)
    }
}
