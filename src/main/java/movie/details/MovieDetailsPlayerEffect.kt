package movie.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createMedia

// Opens the player once for the loaded movie when the view model asks for it.
@Composable
internal fun MovieDetailsPlayerEffect(
    viewModel: MovieDetailsViewModel,
    openPlayer: (Media) -> Unit,
    state: () -> MovieDetailsState,
) {
    // Re-runs whenever the loading flag, the refreshing flag or the movie changes.
    LaunchedEffect(state().isLoading, state().isRefreshing, state().movie) {
        // Waits until loading and refreshing have both finished, so the player gets the loaded
        // movie.
        if (!state().isLoading && !state().isRefreshing) {
            with(viewModel) {
                if (shouldAutoPlay) {
                    // Cleared before the player opens, so later re-runs never open it a second
                    // time.
                    shouldAutoPlay = false
                    openPlayer(createMedia(state().movie))
                }
            }
        }
    }
}
