/*
 * Applies one movie load result to uiState and then rebuilds the action list in actionsState from
 * the movie now held there. A success stores the movie and clears the loading and error flags,
 * while a failure replaces the whole state with a fresh MovieDetailsState carrying hasError.
 */
package movie.details

import app.ui.subscription.ActionsViewState
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.isp.ContentProviderType
import tv.accedo.elevate.domain.model.subscription.canPlay

fun MovieDetailsViewModel.refreshContentCoroutine(result: Result<Movie>) {
    uiState.update {
        if (result.isSuccess) {
            it.copy(isLoading = false, movie = result.getOrThrow(), hasError = false)
        } else {
            MovieDetailsState(hasError = true)
        }
    }
    // Read back from uiState, so after a failure the actions are built from the fresh state's
    // default movie.
    val movie = uiState.value.movie
    buildList<Action> {
        // First matching branch wins: free content plays before any access check, and a free
        // access state gets Subscribe even for OSN or TOD titles.
        when {
            movie.premiumContentType.isFree() -> {
                add(Action.Play(movie, true))
            }
            accessState.value.isFree() -> {
                add(Action.Subscribe)
            }
            movie.premiumContentType.isOsn() -> {
                add(
                    Action.ExternalContentPlay(
                        ContentProviderMetadata(
                            ContentProviderType.OSN,
                            movie.externalUrl
                        )
                    )
                )
            }
            movie.premiumContentType.isTod() -> {
                add(
                    Action.ExternalContentPlay(
                        ContentProviderMetadata(
                            ContentProviderType.TOD,
                            movie.externalUrl
                        )
                    )
                )
            }
            !accessState.value.canPlay(movie.premiumContentType) -> {
                add(Action.RestrictedContentPlay)
            }
            else -> {
                add(Action.Play(movie, true))
            }
        }
        // The trailer action is added only for a non-empty trailerId, so the list holds three or
        // four actions.
        if (movie.trailerId.length > 0) add(Action.PlayTrailer(movie, true))
        add(Action.Favorite(movie, movie.isFavorite))
        add(Action.Share(movie))
    }.let { actions ->
        actionsState.update { ActionsViewState(actions) }
    }
}
