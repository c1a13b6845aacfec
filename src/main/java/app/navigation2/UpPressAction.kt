/*
 * Zero-argument callback that delegates to navigator.upPress() on each call.
 */
package app.navigation2

import navigation.ElevateAppNavigator

internal class UpPressAction(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
