/*
 * Navigates to the fixed sign-in route, passing true as the second navigator argument.
 */
package app.navigation2

import navigation.ElevateAppNavigator

/**
 * Opens sign in page
 */
class OpenSignInAction(
    private val navigator: ElevateAppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo("sign-in", true)
    }
}
