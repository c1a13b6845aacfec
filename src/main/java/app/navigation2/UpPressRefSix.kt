/*
 * Callable that calls the navigator's upPress each time it is invoked.
 */
package app.navigation2

import navigation.ElevateAppNavigator

class UpPressRefSix(private val navigator: ElevateAppNavigator) : () -> Unit {
    override fun invoke(): Unit = navigator.upPress()
}
