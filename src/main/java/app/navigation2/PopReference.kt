package app.navigation2

import navigation.ElevateAppNavigator

internal class PopReference(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        // Calls navigator.popBackStackIfNeeded(), not upPress() as the UpPress callbacks do.
        navigator.popBackStackIfNeeded()
    }
}
