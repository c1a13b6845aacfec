package tv.accedo.elevate.app

/**
 * Reads the safe-mode (restricted content) status again when the splash flag changes, so the main
 * screen starts from the server's current setting.
 */
internal suspend fun RestrictedContentCoroutine(activity: ElevateActivity) {
    activity.viewModel.refreshSafeMode()
}
