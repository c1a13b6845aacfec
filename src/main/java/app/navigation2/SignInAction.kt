package app.navigation2

import navigation.ElevateAppNavigator

/**
 * Returns a callback that navigates to the sign-in route, passing true.
 */
internal fun SignInAction(appNavigator: ElevateAppNavigator) = {
    appNavigator.navigateTo("sign-in", true)
}
