package app.navigation2

import navigation.ElevateAppNavigator

/**
 * Handles up button press by delegating to navigator
 */
class UpPressHandlerCopy(
    private val navigator: ElevateAppNavigator
) : () -> Unit {
    /**
     * Forwards the up press to the navigator; it holds nothing else.
     */
    override fun invoke() {
        navigator.upPress()
    }
}
