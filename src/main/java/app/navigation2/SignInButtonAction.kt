package app.navigation2

import navigation.ElevateAppNavigator

/**
 * Returns a callback that navigates to the sign-in route with flag true.
 */
internal fun SignInButtonAction(appNavigator: ElevateAppNavigator) = {
    appNavigator.navigateTo("sign-in", true)
}
