/*
 * Turns Brightcove catalog responses into player state on BrightcoveViewModel. Errors and null
 * videos become a VideoErrorState. A received video first records its Starzplay and DRM flags in
 * uiState. Starzplay videos then have their streaming details parsed and are handed to
 * StarzplayTokenFetcher, while other videos go straight to prepareVideo, whose result becomes
 * videoState.
 */
package tv.accedo.elevate.feature.player.brightcove

import app.date.ConnectionState
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import extensions.customFields
import extensions.isDrmProtected
import extensions.scope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.domain.model.StreamDetails

internal class BrightcoveVideoListener(
    private val viewModel: BrightcoveViewModel
)  : VideoListener() {

    override fun onError(errors: MutableList<CatalogError>) {
        Timber.tag("brightcove_error")
        Timber.e(errors.toString())
        // A geo-restriction subcode takes priority over connectivity: a CLIENT_GEO error while
        // offline still yields RestrictedContent.
        if (errors.any { it.catalogErrorSubcode == "CLIENT_GEO" }) {
            viewModel.videoState.update { VideoErrorState.RestrictedContent }
        } else if (viewModel.connectivityManager.currentState == ConnectionState.Disconnected) {
            viewModel.videoState.update { VideoErrorState.NoConnection }
        } else if (viewModel.connectivityManager.currentState is ConnectionState.Connected && viewModel.uiState.value.isLiveContent) {
            viewModel.videoState.update { VideoErrorState.LiveContentError }
        } else {
            viewModel.videoState.update { VideoErrorState.GenericError }
        }
    }

    override fun onVideo(video: Video?) {
        if (video == null) {

            viewModel.videoState.update {
                if (viewModel.connectivityManager.currentState == ConnectionState.Disconnected) {
                    VideoErrorState.NoConnection
                } else {
                    VideoErrorState.GenericError
                }
            }

        } else {
            // A missing custom field compares as not equal, so videos without external_source are
            // treated as non-Starzplay.
            val isStarzplayVideo = "starzplay".equals(
                video.customFields?.get("external_source"), ignoreCase = true
            )
            val isDrm = video.isDrmProtected
            viewModel.uiState.update {
                it.copy(
                    isStarzplayContent = isStarzplayVideo,
                    isDrmVideo = isDrm
                )
            }
            if (isStarzplayVideo) {
                val details = BrightcoveViewModel.gson.fromJson(
                    video.customFields?.get("mpeg_streaming_details"),
                    StreamDetails::class.java
                )
                val isDrm = video.isDrmProtected
                // Gson returns null when the details field is missing, which ends here with
                // GenericError instead of starting a fetch.
                if (details == null) {
                    viewModel.videoState.update { VideoErrorState.GenericError }
                    return
                }
                // The fetch runs asynchronously in the view model scope, so the fetcher updates
                // videoState later, not this callback.
                viewModel.scope.launch { StarzplayTokenFetcher(viewModel, details, isDrm, video).fetch() }
            } else {
                viewModel.videoState.update { viewModel.prepareVideo(video) }
            }
        }
    }
}
