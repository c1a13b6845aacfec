/*
 * Callable that triggers the navigator's upPress every time it runs.
 */
package app.navigation2

import navigation.ElevateAppNavigator

class UpPressRefSeven(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke(): Unit = navigator.upPress()
}
