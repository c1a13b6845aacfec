/*
 * Callable that forwards every invocation to the navigator's upPress method.
 */
package app.navigation2

import navigation.ElevateAppNavigator

class UpPressRefEleven(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke(): Unit = navigator.upPress()
}
