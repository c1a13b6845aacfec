package app.navigation2

import navigation.ElevateAppNavigator

/**
 * Handles up button press by delegating to navigator
 */
class UpPressHandlerAlt2(
    private val navigator: ElevateAppNavigator
) : () -> Unit {
    /**
     * Has no condition or state: every invocation calls upPress once.
     */
    override fun invoke() {
        navigator.upPress()
    }
}
