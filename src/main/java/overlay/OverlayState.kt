package overlay

/**
 * Which overlays the main screen shows above its content; ElevateViewModel starts with all of them
 * hidden.
 */
data class OverlayState(
    val isExitDialogShown: Boolean,
    val isSideloadDialogShown: Boolean,
    val isVpnBarShown: Boolean,
)
