package player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

internal fun CoroutineScope.playNextEpisodeAction(
    delayMillis: Long,
    viewModel: BrightcoveViewModel,
) {
    launch {
        delay(delayMillis)
        // Autoplay is checked after the delay, so turning it off during the wait stops the
        // next-episode fetch.
        if (!viewModel.uiState.value.isAutoPlayNext) return@launch

        // The next media is set before fetchVideo runs and is null when there is no current media.
        viewModel.uiState.update {
            it.copy(
                media = it.media?.next()
            )
        }

        viewModel.fetchVideo()
    }
}
