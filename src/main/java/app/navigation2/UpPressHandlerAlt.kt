package app.navigation2

import navigation.ElevateAppNavigator

/**
 * Handles up button press by delegating to navigator
 */
class UpPressHandlerAlt(
    private val navigator: ElevateAppNavigator
) : () -> Unit {
    /**
     * Each call triggers exactly one upPress on the given navigator.
     */
    override fun invoke() {
        navigator.upPress()
    }
}
