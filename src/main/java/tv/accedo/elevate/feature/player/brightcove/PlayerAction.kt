/*
 * Closed set of events that the player screen passes to its view model's onEvent; because the
 * interface is sealed, a when over them can be exhaustive.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Context
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import tv.accedo.elevate.domain.model.Media

sealed interface PlayerAction {
    data class UpdateBookmark(
        val currentPosition: Long,
        val totalDuration: Long,
    ) : PlayerAction

    /**
     * Each index defaults to null, so a handler sets only the track kind it changed, as the audio
     * handler does with audioIndex alone.
     */
    data class UpdateSelectedTrackIndex(
        val audioIndex: Int? = null,
        val qualityIndex: Int? = null,
        val subtitleIndex: Int? = null,
    ) : PlayerAction

    object PlaybackRetry : PlayerAction

    data class ShowConnectionError(val delay: Long) : PlayerAction

    data class SetupQualityFormats(val trackInfo: MappingTrackSelector.MappedTrackInfo?) : PlayerAction

    data class UpdateVideoErrorState(val videoErrorState: VideoErrorState) : PlayerAction
    /**
     * show defaults to false, so ToggleErrorDialog() with no argument hides the dialog, as both
     * error handlers use it.
     */
    data class ToggleErrorDialog(val show: Boolean = false) : PlayerAction
    data class ToggleAdMuteButton(val adMuteValue: Boolean) : PlayerAction
    data class ToggleAdCloseButton(val show: Boolean = false) : PlayerAction
    data class ShareContent(val context: Context) : PlayerAction
    data class ToggleAutoPlayNext(val isAutoPlay: Boolean) : PlayerAction
    data class ToggleTrackSelectorDialog(val show: Boolean) : PlayerAction
    data class PlayNext(val media: Media?) : PlayerAction
}
