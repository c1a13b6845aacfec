/*
 * Saves a logged-in user's bookmark for the current asset; past 90% progress, such as 95 of 100,
 * the full duration is stored.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.updateBookmark(position: Long, duration: Long) {
    val progress = position.toFloat() / duration
    if (authState.value.isLoggedIn) {
        val asset = currentMedia?.asset
        if (asset != null) {
            updateBookmark(asset.id, if (progress > .9f) duration else position, duration)
        }
    }
}
