/*
 * Groups four safe-mode flags; each defaults to false, so a no-argument instance has all false.
 */
package tv.accedo.elevate.domain.model.safeMode

data class SafeModeActivationState(
    val showSafeModeDialog: Boolean = false,
    val isActivationError: Boolean = false,
    val enableSafeModeSwitch: Boolean = false,
    val isSafeModeEnable: Boolean = false
)
