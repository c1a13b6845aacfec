/*
 * Click handler that closes the player by finishing the activity.
 */
package player.ui

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class FinishAction(
  private val activity: PlayerActivity
) : () -> Unit {
  override operator fun invoke() {
    activity.finish()
  }
}
