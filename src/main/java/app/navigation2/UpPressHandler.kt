package app.navigation2

import navigation.ElevateAppNavigator

/**
 * Handles up button press by delegating to navigator
 */
class UpPressHandler(
    private val navigator: ElevateAppNavigator
) : () -> Unit {
    /**
     * Up press is forwarded unchanged; this handler keeps no state.
     */
    override fun invoke() {
        navigator.upPress()
    }
}
