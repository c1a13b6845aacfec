/*
 * Brightcove event listener whose integer action selects one fixed response, so one class serves
 * several event registrations. Most actions call into the player activity: updating audio tracks,
 * clearing or setting keep-screen-on, seeking, enabling ads, starting or pausing video. Two
 * actions toggle the ad close button in the view model. Any other action value answers the event
 * with an IMA ads request.
 */
package player.ui

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.ads.interactivemedia.v3.api.AdsRequest
import tv.accedo.elevate.feature.player.brightcove.PlayerAction
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

// action picks which player event this listener handles
internal class PlayerEventListener(
    private val activity: PlayerActivity,
    private val action: Int
) : EventListener {
    override fun processEvent(event: Event) {
        when (action) {
            0 -> activity.updateAudioTracks()
            1 -> {
                // Clearing the flag lets the screen turn off again; action 2 sets it back.
                activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            2 -> {
                activity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            3 -> activity.attachBandwidthListener()
            4 -> activity.seekToWatchedPosition()
            5 -> activity.enableAds()
            6 -> activity.applyWidevineRequestData()
            7 -> activity.pauseAndReport()
            8 -> activity.startVideo()
            9 -> activity.startVideoOnResume()
            10 -> activity.viewModel.onEvent(PlayerAction.ToggleAdCloseButton())
            11 -> activity.viewModel.onEvent(PlayerAction.ToggleAdCloseButton())
            else -> {
                // The request reads whatever adTagUrl the UI state holds when the event arrives.
                val adsRequest = activity.sdkFactory.createAdsRequest()
                adsRequest.adTagUrl = activity.viewModel.uiState.value.adTagUrl
                val adRequests: MutableList<AdsRequest> = ArrayList(1)
                adRequests.add(adsRequest)
                // The single-request list goes into the event's adsRequests property, and respond
                // then sends the modified event back through the emitter.
                event.properties["adsRequests"] = adRequests
                activity.eventEmitter.respond(event)
            }
        }
    }
}
