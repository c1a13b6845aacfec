/*
 * Callable that forwards every invocation to the navigator's upPress method.
 */
package app.navigation2

import navigation.ElevateAppNavigator

class UpPressRefNine(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke(): Unit = navigator.upPress()
}
