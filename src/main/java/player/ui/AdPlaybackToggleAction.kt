/*
 * Toggles IMA ad playback, pausing the ad player while an ad plays and otherwise resuming it.
 */
package player.ui

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

internal class AdPlaybackToggleAction(
    private val activity: PlayerActivity,
) : () -> Unit {

    override fun invoke() {
        if (activity.imaPlayer?.isPlayingAd == true) {
            // Uses adMediaInfo when currentAdMediaInfo is null, and does nothing when the IMA
            // player or its ad player is null.
            activity.imaPlayer?.videoAdPlayer?.let { adPlayer ->
                adPlayer.pauseAd(adPlayer.currentAdMediaInfo ?: adPlayer.adMediaInfo)
            }
        } else {
            activity.imaPlayer?.videoAdPlayer?.let { adPlayer ->
                adPlayer.playAd(adPlayer.currentAdMediaInfo ?: adPlayer.adMediaInfo)
            }
        }
    }
}
