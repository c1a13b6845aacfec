/*
 * Fetches a token for the media's asset id and starts casting when one is found, using the view
 * model's current locale code. A null or empty token ends the call silently. A failure is logged
 * and reported as an Unknown cast error, unless it is a cancellation.
 */
package tv.accedo.elevate.app

import player.ui.CastError
import timber.log.Timber
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate
import java.util.concurrent.CancellationException

internal suspend fun ElevateActivity.fetchBrightCoveTokenCoroutine(
    media: Media,
    castDelegate: CastDelegate
) {
    val mediaId: String = media.asset.id
    val result = userStateProvider(mediaId)
    result.onSuccess { token ->
        if (!token.isNullOrEmpty()) {
            fetchVideoAndStartCasting(
                castDelegate,
                media,
                viewModel.uiState.value.localeCode,
            )
        }
    }
    result.onFailure {
        // Cancellation is not reported, so a cancelled job raises no cast error.
        if (it !is CancellationException) {
            Timber.d(it, "Error: ${it.message}")
            viewModel.processEvent(ElevateActivityEvent.SetCastStateError(CastError.Unknown))
        }
    }
}
