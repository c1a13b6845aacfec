/*
 * Callback that calls navigator.upPress() and nothing else when invoked.
 */
package app.navigation2

import navigation.ElevateAppNavigator

internal class UpPressBindingB(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
