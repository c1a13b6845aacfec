package app.navigation2

import navigation.ElevateAppNavigator

internal class PopReferenceB(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        // Zero-argument callback that calls navigator.popBackStackIfNeeded() and nothing else.
        navigator.popBackStackIfNeeded()
    }
}
