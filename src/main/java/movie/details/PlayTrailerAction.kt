/*
 * Wraps onAction and movie as a no-argument function that, when invoked, sends Action.PlayTrailer
 * for that movie with true.
 */
package movie.details

import kotlin.jvm.internal.Lambda

import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Movie

/**
 * Sends a play trailer action for [movie].
 */
class PlayTrailerAction(
  private val onAction: (Action) -> Unit,
  private val movie: Movie
) : Lambda<Unit>(0), (() -> Unit) {
  override fun invoke() {
    onAction(Action.PlayTrailer(movie, true))
  }
}
