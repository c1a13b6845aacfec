/*
 * Hands the current video to a cast receiver, starting at the local playback position, and
 * finishes the player activity when the load result is not Success.
 */
package tv.accedo.elevate.feature.player.brightcove

import caststate.MediaLoadResult
import com.brightcove.player.model.DeliveryType
import mediainfo.toMediaInfo
import player.ui.toMediaMetadata
import timber.log.Timber

internal suspend fun castSession(activity: PlayerActivity) {
    val video = activity.baseVideoView.currentVideo ?: return
    // Returns without casting when there is no current video or no DASH source; only the first
    // DASH source is sent.
    val source = video.sourceCollections?.get(DeliveryType.DASH)?.sources?.firstOrNull() ?: return
    val customData = activity.viewModel.uiState.value.castCustomData
    val castDelegate = activity.castDelegate
    // The position is captured before the suspending load call.
    val currentPosition = activity.baseVideoView.currentPositionLong
    val result =
        castDelegate.loadRemoteMedia(
            activity.baseVideoView.currentVideo.toMediaInfo(
                source,
                activity.viewModel.uiState.value.media?.toMediaMetadata(activity.stringResourceProvider),
                customData?.toJson(activity.baseVideoView.currentVideo),
            ),
            currentPosition,
            true,
        )
    Timber.d("VDKCastSession cast result $result")
    if (result != MediaLoadResult.Success) {
        activity.finish()
    }
}
