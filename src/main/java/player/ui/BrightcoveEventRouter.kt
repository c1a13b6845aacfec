package player.ui

import analytics.Analytics2
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.VideoErrorState
import java.util.Locale
import kotlin.math.ceil

/**
 * Each instance serves a single eventType, which picks one branch of processEvent. Any type not
 * listed falls through to the else branch.
 */
internal class BrightcoveEventRouter(
    private val eventType: Int,
    private val viewModel: BrightcoveViewModel
) :
    EventListener, BandwidthMeter.EventListener {


    /**
     * Called on every bandwidth sample whatever eventType is set, so these two keys always hold
     * the latest sample. "position" receives the sample's elapsed time, not the playhead.
     */
    override fun onBandwidthSample(
        elapsedMs: Int,
        bytes: Long,
        bitrate: Long
    ) {
        viewModel.mAnalyticsParams["position"] = elapsedMs.toString()
        viewModel.mAnalyticsParams["bitrate"] = bitrate.toString()
    }


    override fun processEvent(event: Event?) {
        val videoState = viewModel.videoState
        when (eventType) {
            1 -> {
                Analytics2.getInstance()
                    .track(
                        PlaybackCompleteTracker(viewModel)
                    )
                if (viewModel.playerState.value.isAutoPlayNext) {
                    val hasNext = viewModel.playerState.value.media?.hasNext() == true
                    if (hasNext) {
                        // Completion skips any pending countdown and queues the next item at once.
                        // The return keeps videoState from being set to Completed.
                        viewModel.loadJob?.cancel()
                        viewModel.loadJob = viewModel.viewModelScope.launch {
                            viewModel.queueNextHandleTracking(0L)
                        }
                        // Returning here also means Completed is never emitted while a next item
                        // exists under auto-play.
                        return
                    }
                }
                videoState.update { VideoErrorState.Completed }
            }

            2 -> {
                viewModel.updatePosition(event!!)
                Analytics2.getInstance()
                    .track(
                        PauseTracker(viewModel)
                    )
            }

            3 -> {
                viewModel.updatePosition(event!!)
                Analytics2.getInstance()
                    .track(
                        SeekStartTracker(viewModel)
                    )
            }

            4 -> {
                viewModel.updatePosition(event!!)
                Analytics2.getInstance()
                    .track(
                        SeekTracker(viewModel)
                    )
            }

            5 -> {
                viewModel.updatePosition(event!!)
                Analytics2.getInstance()
                    .track(
                        PlaybackStateTracker(viewModel)
                    )
            }

            // Clearing loadJob, and not only cancelling it, lets type 12 launch a new countdown
            // later.
            6 -> {
                viewModel.loadJob?.cancel()
                viewModel.loadJob = null
            }

            7 -> {
                viewModel.loadJob?.cancel()
                viewModel.loadJob = null
            }

            8 -> {
                val throwable = event!!.properties["error"] as Exception
                if (throwable is HttpDataSource.HttpDataSourceException) {
                    videoState.update { VideoErrorState.Generic }
                } else if (throwable.cause is BehindLiveWindowException) {
                    videoState.update { VideoErrorState.Live }
                }
                Analytics2.getInstance()
                    .track(ErrorTracker(event, viewModel))
            }

            9 -> {
                val adEvent = event!!.getProperty("adEvent") as AdEvent
                val adTotalNumberOfAds = adEvent.ad.adPodInfo.totalAds
                val adDuration = adEvent.ad.duration
                val adPosition = adEvent.ad.adPodInfo.adPosition
                // adProgress takes the ad's position within its pod, and adPodCount takes the pod
                // size.
                viewModel.mUiState.update { currentState ->
                    currentState.copy(
                        isAdBreakActive = true,
                        isAdPlaying = true,
                        adDuration = adDuration,
                        adProgress = adPosition,
                        adPodCount = adTotalNumberOfAds
                    )
                }
            }

            10 -> {
                val playheadPositionLong = event!!.getProperty("playheadPositionLong")
                viewModel.mUiState.update { currentState ->
                    currentState.copy(
                        adIndex = playheadPositionLong as Int
                    )
                }

            }

            // Shares the effect of type 13: the ad break and ad playback both end.
            11 -> {
                viewModel.mUiState.update { currentState ->
                    currentState.copy(
                        isAdBreakActive = false,
                        isAdPlaying = false,
                    )
                }
            }

            12 -> {
                val playheadPosition = event!!.getLongProperty("playheadPositionLong")
                val state = viewModel.playerState.value
                val isLiveContent = state.isLiveContent
                val isTrailer = state.isTrailer
                // Live content and trailers never get intro or next-episode UI updates.
                val isVod = !isLiveContent && !isTrailer
                if (isVod) {
                    val introStart = state.introStartTimeMs
                    val introEnd = introStart + viewModel.skipIntroIntervalMs
                    // Both ends are inclusive. The same applies to the next-episode window.
                    val isInIntro = playheadPosition in introStart..introEnd
                    val nextEpisodeStart = state.creditStartTimeMs
                    val nextEpisodeEnd =
                        nextEpisodeStart + viewModel.skipNextCountdownMs
                    val isInNextEpisodeWindow = playheadPosition in nextEpisodeStart..nextEpisodeEnd
                    // Example: creditStart 100000, countdown 10000, playhead 103500 gives end
                    // 110000 and 6500 ms left. That rounds up to 7 s, so the last partial second
                    // still shows as 1. The value is computed outside the window too.
                    val timeRemainingMs = nextEpisodeEnd - playheadPosition
                    val timeRemainingForNextEpisodeSec =
                        ceil(timeRemainingMs / 1000.0).toInt()
                    val nextEpisodeAvailable =
                        state.isAutoPlayNext && state.media?.hasNext() == true
                    val showNextEpisodeButton =
                        isInNextEpisodeWindow && nextEpisodeAvailable
                    viewModel.mUiState.update {
                        it.copy(
                            isInIntro = isInIntro,
                            showNextEpisodeButton = showNextEpisodeButton,
                            timeRemainingForNextEpisodeSec = timeRemainingForNextEpisodeSec
                        )
                    }

                    if (viewModel.playerState.value.isAutoPlayNext) {
                        if (playheadPosition in nextEpisodeStart..nextEpisodeEnd) {
                            // Launches only while no job is pending, so repeated playhead events
                            // inside the window don't restart the countdown. Types 6 and 7 clear
                            // loadJob, which lets a later window start a new one.
                            if (viewModel.loadJob == null) {
                                viewModel.loadJob?.cancel()
                                viewModel.loadJob = viewModel.viewModelScope.launch {
                                    viewModel.queueNextHandleTracking(timeRemainingMs)
                                }
                            }
                        }
                    }
                }
            }

            13 -> {
                viewModel.mUiState.update { currentState ->
                    currentState.copy(
                        isAdBreakActive = false,
                        isAdPlaying = false,
                    )
                }
            }

            // The ad break stays active while the ad itself is not playing. Type 15 sets playing
            // back to true.
            14 -> {
                viewModel.mUiState.update { currentState ->
                    currentState.copy(
                        isAdBreakActive = true,
                        isAdPlaying = false,
                    )
                }
            }

            15 -> {
                viewModel.mUiState.update { currentState ->
                    currentState.copy(
                        isAdBreakActive = true,
                        isAdPlaying = true,
                    )
                }
            }

            16 -> {
                viewModel.mUiState.update { currentState ->
                    currentState.copy(
                        isBuffering = true
                    )
                }
            }

            17 -> {
                viewModel.mUiState.update { currentState ->
                    currentState.copy(
                        isBuffering = false
                    )
                }
            }

            18 -> {
                runCatching {
                    // A wrong type turns into null and an empty list rather than an exception.
                    // displayLanguage is rendered in the device's default locale.
                    val languages = event!!.properties["languages"] as? List<String>
                    viewModel.mUiState.update {
                        val subtitleTracks = if (!languages.isNullOrEmpty()) {
                            languages.map { tag -> Locale.forLanguageTag(tag).displayLanguage }
                        } else {
                            emptyList()
                        }
                        it.copy(subtitleTracks = subtitleTracks)
                    }
                }.onFailure {
                    Timber.tag(TAG).d(it, "Wrong type of TRACKS in SubtitleTracks event ${it.message}")
                }
            }

            19 -> {
                runCatching {
                    val tracks = event!!.properties["tracks"] as? List<String?>
                    // Drops missing entries as well as tracks reported as the text "null"
                    val filteredTracks = tracks?.filterNotNull()?.filter { it != "null" }
                    val defaultTrack = event.properties["track"] as? String

                    viewModel.mUiState.update {
                        // Raw tags and display names keep the same order, so
                        // selectedAudioTrackIndex applies to both lists.
                        val audioTracks = filteredTracks ?: emptyList()
                        val audioTrackNames = if (!filteredTracks.isNullOrEmpty()) {
                            filteredTracks.map { track -> Locale.forLanguageTag(track).displayLanguage }
                        } else {
                            emptyList()
                        }
                        // indexOf gives -1 when the default track isn't among the filtered ones.
                        // With no tracks or no default, 0 is used.
                        val index = if (!filteredTracks.isNullOrEmpty() && !defaultTrack.isNullOrEmpty()) {
                            filteredTracks.indexOf(defaultTrack)
                        } else {
                            0
                        }
                        it.copy(
                            selectedAudioTrackIndex = index,
                            audioTrackNames = audioTrackNames,
                            audioTracks = audioTracks
                        )
                    }
                }.onFailure { throwable ->
                    Timber.d(throwable, "Error: ${throwable.message}")
                    Timber.tag(TAG).w(throwable, "Wrong type of TRACKS in AudioTracks event")
                }
            }

            20 -> {
                Analytics2.getInstance().track(
                    BufferStartTracker(viewModel)
                )
            }

            21 -> {
                Analytics2.getInstance().track(
                    BufferCompleteTracker(viewModel)
                )
            }

            22 -> {
                Analytics2.getInstance().track(
                    PlaybackStartTracker(viewModel)
                )
            }

            else -> {
                viewModel.updatePosition(event!!)
                Analytics2.getInstance()
                    .track(
                        PlayTracker(viewModel)
                    )
            }

        }

    }


    private companion object {
        private const val TAG = "BrightcoveController"
    }
}
