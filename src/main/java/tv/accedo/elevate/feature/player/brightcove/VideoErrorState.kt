package tv.accedo.elevate.feature.player.brightcove

import com.brightcove.player.model.Video

/**
 * The load state of the player's video: Idle until a video is ready, Ready with the prepared
 * video, Completed after playback ends, or one of the error kinds the error dialog shows.
 */
sealed interface VideoErrorState {
    object Idle : VideoErrorState

    data class Ready(val video: Video) : VideoErrorState

    object Completed : VideoErrorState

    object NoConnection : VideoErrorState

    object RestrictedContent : VideoErrorState

    object LiveContentError : VideoErrorState

    object GenericError : VideoErrorState
}
