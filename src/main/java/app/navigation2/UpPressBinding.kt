/*
 * Each invocation performs an up-press on the wrapped navigator.
 */
package app.navigation2

import navigation.ElevateAppNavigator

internal class UpPressBinding(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
