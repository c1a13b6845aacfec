/*
 * Holds one immutable snapshot of the player screen's state. It covers playback timing markers,
 * subtitle, quality and audio track lists with their selected indices, ad progress, dialog flags,
 * connectivity, DRM and cast data. Every field has a default, so a bare constructor yields an
 * initial state, and the data class's copy can produce updated states. The one derived property
 * reads only isLiveContent.
 */
package player.ui

import app.cast.CastCustomData
import localization.Localization2
import playerconfig.BrightcoveConfig
import app.theme.Theme
import com.google.android.exoplayer2.Format
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.feature.player.brightcove.VideoErrorState

/**
 * Selected indices point into their matching track lists. Subtitle and quality default to -1,
 * which means nothing is selected, and SubtitleChangeTracker reports that case as "N/A". Audio
 * defaults to 0, the first track, so an empty audioTracks list leaves that index out of range.
 * Media, Brightcove config, cast data and the video error state stay null until they are set, and
 * isConnected starts true.
 */
data class PlayerViewState(
    val theme: Theme = Theme(),
    val introStartTimeMs: Long = 0L,
    val introEndTimeMs: Long = 0L,
    val creditStartTimeMs: Long = 0L,
    val isError: Boolean = false,
    val isTrailer: Boolean = false,

    val localeCode: String = "",
    val selectedSubtitleTrackIndex: Int = -1,
    val subtitleTracks: List<String> = emptyList(),

    val selectedVideoQualityIndex: Int = -1,
    val qualityTracks: List<Pair<String, Format>> = emptyList(),

    val selectedAudioTrackIndex: Int = 0,
    val audioTracks: List<String> = emptyList(),
    val audioTracksKeys: List<String> = emptyList(),


    val mediaControlVisibility: Boolean = false,
    val localization: Localization2 = Localization2.Default,
    val skipIntroButtonVisibility: Boolean = false,
    val nextEpisodeCounterVisibility: Boolean = false,
    val timeRemainingForNextEpisodeSec: Int = 0,
    val isAutoPlayNext: Boolean = true,
    val isLiveContent: Boolean = false,
    val isStarzplayContent: Boolean = false,


    val showAdsControls: Boolean = false,
    val adPlaying: Boolean = false,
    val adMute: Boolean = false,
    val adDuration: Double = 0.0,
    val currentAdPosition: Int = 0,
    val totalAds: Int = 0,
    val adProgress: Int = 0,
    val kid: String = "",
    val starzplayToken: String = "",
    val showTitle: String = "",
    val adTagUrl: String = "",
    val muid: String = "",
    val videoErrorState: VideoErrorState? = null,
    val showTrackSelectorDialog: Boolean = false,
    val showErrorDialog: Boolean = false,
    val showAdCloseButton: Boolean = false,
    val isConnected: Boolean = true,
    val isMediaMissing: Boolean = false,
    val isDrmVideo: Boolean = false,
    val isBuffering: Boolean = false,
    val brightcoveConfig: BrightcoveConfig? = null,


    val castCustomData: CastCustomData? = null,

    val media: Media? = null

) {
    /** Live content has no seek bar: its controls show a full, fixed slider instead. */
    val isSeekBarHidden: Boolean
        get() = isLiveContent
}
