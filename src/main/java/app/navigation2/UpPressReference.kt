/*
 * Invoking this calls upPress() on the held navigator every time.
 */
package app.navigation2

import navigation.ElevateAppNavigator

internal class UpPressReference(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
