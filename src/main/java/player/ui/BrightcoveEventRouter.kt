package player.ui

import analytics.Analytics2
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.VideoErrorState
import java.util.Locale
import kotlin.math.ceil

/**
 * Each router is bound to one fixed eventType at construction, and processEvent dispatches on that
 * number rather than on anything inside the Event. Every branch works through the shared view
 * model: its analyticsParams map, uiState and videoState flows, and the single loadJob slot.
 */
internal class BrightcoveEventRouter(
    private val eventType: Int,
    private val viewModel: BrightcoveViewModel
) :
    EventListener, BandwidthMeter.EventListener {


    /**
     * Overwrites the "position" and "bitrate" entries of the view model's shared analyticsParams
     * map as strings on every sample, storing elapsedMs under "position"; the byte count is
     * ignored.
     */
    override fun onBandwidthSample(
        elapsedMs: Int,
        bytes: Long,
        bitrate: Long
    ) {
        viewModel.analyticsParams["position"] = elapsedMs.toString()
        viewModel.analyticsParams["bitrate"] = bitrate.toString()
    }


    /**
     * The event parameter is nullable, but the branches that call event!! throw a
     * NullPointerException on null. In branches 18 and 19 that exception is caught by runCatching
     * and logged. Branches 1, 6, 7, 11, 13–17 and 20–22 never read the event.
     */
    override fun processEvent(event: Event?) {
        val videoState = viewModel.videoState
        when (eventType) {
            1 -> {
                Analytics2.getInstance()
                    .track(
                        PlaybackCompleteTracker(viewModel)
                    )
                // When auto-play is on and a next item exists, the early return skips marking the
                // video Completed. This passes 0 to playNextEpisodeAction, where branch 12 passes
                // the remaining countdown in milliseconds.
                if (viewModel.uiState.value.isAutoPlayNext) {
                    val hasNext = viewModel.uiState.value.media?.next() != null
                    if (hasNext) {
                        // Cancelling before reassigning keeps at most one job referenced by
                        // loadJob, so a countdown launched by branch 12 cannot run alongside this
                        // one.
                        viewModel.loadJob?.cancel()
                        viewModel.loadJob = viewModel.viewModelScope.launch {
                            playNextEpisodeAction(0L, viewModel)
                        }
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
                        ResumeTracker(viewModel)
                    )
            }

            6 -> {
                // Resetting loadJob to null matters because branch 12 launches the next-episode
                // action only while loadJob is null, so clearing it lets a later countdown start
                // again.
                viewModel.loadJob?.cancel()
                viewModel.loadJob = null
            }

            7 -> {
                viewModel.loadJob?.cancel()
                viewModel.loadJob = null
            }

            8 -> {
                // The cast throws if the "error" property is missing or is not an Exception. HTTP
                // data-source failures map to GenericError, a BehindLiveWindowException cause maps
                // to LiveContentError, and any other error leaves videoState unchanged but is
                // still tracked.
                val throwable = event!!.properties["error"] as Exception
                if (throwable is HttpDataSource.HttpDataSourceException) {
                    videoState.update { VideoErrorState.GenericError }
                } else if (throwable.cause is BehindLiveWindowException) {
                    videoState.update { VideoErrorState.LiveContentError }
                }
                Analytics2.getInstance()
                    .track(ErrorEventTracker(throwable))
            }

            9 -> {
                // The AdEvent cast throws if the property is absent or of another type. The pod
                // position and pod size are copied into uiState together with the ad duration.
                val adEvent = event!!.getProperty("adEvent") as AdEvent
                val adTotalNumberOfAds = adEvent.ad.adPodInfo.totalAds
                val adDuration = adEvent.ad.duration
                val adPosition = adEvent.ad.adPodInfo.adPosition
                // currentAdPosition takes the ad's position within its pod, and totalAds takes the
                // pod size.
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        showAdsControls = true,
                        adPlaying = true,
                        adDuration = adDuration,
                        currentAdPosition = adPosition,
                        totalAds = adTotalNumberOfAds
                    )
                }
            }

            10 -> {
                // The value must be a Long for the cast to succeed, and toInt keeps only the low
                // 32 bits of larger values.
                val playheadPositionLong = event!!.getProperty("playheadPositionLong")
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        adProgress = (playheadPositionLong as Long).toInt()
                    )
                }

            }

            // Hides the ad controls and clears adPlaying; branch 13 applies the same update.
            11 -> {
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        showAdsControls = false,
                        adPlaying = false,
                    )
                }
            }

            // Only VOD content is handled here; for live content or trailers nothing is updated.
            // Both windows are inclusive ranges built by adding skipIntoIntervalSeconds and
            // skipNextEpisodeCountdownSeconds directly to the millisecond start times. For
            // example, with creditStartTimeMs 1,200,000, a countdown value of 10,000 and a
            // playhead of 1,203,500, the playhead is in the window, timeRemainingMs is 6,500, and
            // ceil gives 7 seconds. Past the window, the remaining time goes negative.
            12 -> {
                val playheadPosition = event!!.getLongProperty("playheadPositionLong")
                val state = viewModel.uiState.value
                val isLiveContent = state.isLiveContent
                val isTrailer = state.isTrailer
                val isVod = !isLiveContent && !isTrailer
                if (isVod) {
                    val introStart = state.introStartTimeMs
                    val introEnd = introStart + viewModel.skipIntoIntervalSeconds
                    val isInIntro = playheadPosition in introStart..introEnd
                    val nextEpisodeStart = state.creditStartTimeMs
                    val nextEpisodeEnd =
                        nextEpisodeStart + viewModel.skipNextEpisodeCountdownSeconds
                    val isInNextEpisodeWindow = playheadPosition in nextEpisodeStart..nextEpisodeEnd
                    val timeRemainingMs = nextEpisodeEnd - playheadPosition
                    val timeRemainingForNextEpisodeSec =
                        ceil(timeRemainingMs / 1000.0).toInt()
                    val nextEpisodeAvailable =
                        state.isAutoPlayNext && state.media?.next() != null
                    val showNextEpisodeButton =
                        isInNextEpisodeWindow && nextEpisodeAvailable
                    viewModel.uiState.update {
                        it.copy(
                            skipIntroButtonVisibility = isInIntro,
                            nextEpisodeCounterVisibility = showNextEpisodeButton,
                            timeRemainingForNextEpisodeSec = timeRemainingForNextEpisodeSec
                        )
                    }

                    // This reads uiState again after the update above. The null check on loadJob
                    // means only the first tick inside the window launches the action. Later ticks
                    // find the job still stored and skip the launch until branch 6 or 7 clears it.
                    if (viewModel.uiState.value.isAutoPlayNext) {
                        if (playheadPosition in nextEpisodeStart..nextEpisodeEnd) {
                            if (viewModel.loadJob == null) {
                                viewModel.loadJob?.cancel()
                                viewModel.loadJob = viewModel.viewModelScope.launch {
                                    playNextEpisodeAction(timeRemainingMs, viewModel)
                                }
                            }
                        }
                    }
                }
            }

            13 -> {
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        showAdsControls = false,
                        adPlaying = false,
                    )
                }
            }

            // Shows the ad controls while adPlaying is false; branch 15 shows them with adPlaying
            // true.
            14 -> {
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        showAdsControls = true,
                        adPlaying = false,
                    )
                }
            }

            15 -> {
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        showAdsControls = true,
                        adPlaying = true,
                    )
                }
            }

            // Branches 16 and 17 only toggle isBuffering; branches 20 and 21 report buffering to
            // analytics separately.
            16 -> {
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        isBuffering = true
                    )
                }
            }

            17 -> {
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        isBuffering = false
                    )
                }
            }

            18 -> {
                // The generic cast is unchecked, so a list holding non-String elements fails
                // inside map and is logged rather than crashing. A missing or empty list yields no
                // subtitle tracks. Names come from displayLanguage in the device's default locale.
                runCatching {
                    val languages = event!!.properties["languages"] as? List<String>
                    viewModel.uiState.update {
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
                    // For example, tracks ["en", null, "null", "fr"] with track "fr" filter to
                    // ["en", "fr"]. That gives names such as "English" and "French" in an English
                    // locale, and selectedAudioTrackIndex 1.
                    val tracks = event!!.properties["tracks"] as? List<String?>
                    // Drops missing entries as well as tracks reported as the text "null"
                    val filteredTracks = tracks?.filterNotNull()?.filter { it != "null" }
                    val defaultTrack = event.properties["track"] as? String

                    viewModel.uiState.update {
                        val audioTracks = filteredTracks ?: emptyList()
                        val audioTrackNames = if (!filteredTracks.isNullOrEmpty()) {
                            filteredTracks.map { track -> Locale.forLanguageTag(track).displayLanguage }
                        } else {
                            emptyList()
                        }
                        // indexOf returns -1 when the default track is not in the filtered list.
                        // The index is 0 when either the list or the default track is missing.
                        // audioTracksKeys keeps the raw tags in the same order as the display
                        // names.
                        val index = if (!filteredTracks.isNullOrEmpty() && !defaultTrack.isNullOrEmpty()) {
                            filteredTracks.indexOf(defaultTrack)
                        } else {
                            0
                        }
                        it.copy(
                            selectedAudioTrackIndex = index,
                            audioTracks = audioTrackNames,
                            audioTracksKeys = audioTracks
                        )
                    }
                }.onFailure { throwable ->
                    Timber.d(throwable, "Error: ${throwable.message}")
                    Timber.tag(TAG).w(throwable, "Wrong type of TRACKS in AudioTracks event")
                }
            }

            // Branches 20, 21 and 22 only send an analytics tracker built from the view model and
            // leave the UI state untouched.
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
                // Any eventType without its own branch, including values outside 1–22, lands here.
                // It needs a non-null event, updates the position, and tracks a play event.
                viewModel.updatePosition(event!!)
                Analytics2.getInstance()
                    .track(
                        PlayTracker(viewModel)
                    )
            }

        }

    }


    /**
     * TAG labels the Timber messages logged when the subtitle or audio track branches fail.
     */
    private companion object {
        private const val TAG = "BrightcoveController"
    }
}
