// Stand-in for the Brightcove IMA plugin's component (com.brightcove.ima.GoogleIMAComponent; the
// plugin and the IMA SDK are not served here): the ad side of a video view. No ads are served, so its
// ad player never has an ad to play and it never reports an ad playing.
package com.brightcove.ima;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class GoogleIMAComponent {
    private final AdPlayer videoAdPlayer = new AdPlayer();

    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter) {
    }

    public boolean isPlayingAd() {
        return videoAdPlayer.playing;
    }

    public AdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }

    /** The ad player: plays the ad media it is given; none is ever loaded here. */
    public static class AdPlayer implements VideoAdPlayer {
        private AdMediaInfo adMediaInfo;
        private AdMediaInfo currentAdMediaInfo;
        private boolean playing;

        /** The ad media loaded last, or null when no ad was loaded. */
        public AdMediaInfo getAdMediaInfo() {
            return adMediaInfo;
        }

        /** The ad media now playing or paused, or null. */
        public AdMediaInfo getCurrentAdMediaInfo() {
            return currentAdMediaInfo;
        }

        @Override
        public void playAd(AdMediaInfo info) {
            if (info == null) {
                return;
            }
            currentAdMediaInfo = info;
            playing = true;
        }

        @Override
        public void pauseAd(AdMediaInfo info) {
            if (info != null && info == currentAdMediaInfo) {
                playing = false;
            }
        }
    }
}
