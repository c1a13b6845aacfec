// Stand-in for the Brightcove player SDK's video display component (the SDK is not served here):
// the ExoPlayer that plays the view's video, and whether that video is live.
package com.brightcove.player.display;

import com.google.android.exoplayer2.ExoPlayer;

public class VideoDisplayComponent {
    private ExoPlayer exoPlayer;

    public void setExoPlayer(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public boolean isLive() {
        return exoPlayer != null && exoPlayer.isCurrentMediaItemLive();
    }
}
