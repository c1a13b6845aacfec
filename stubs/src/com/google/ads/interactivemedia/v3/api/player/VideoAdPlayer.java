// Stand-in for com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer (the IMA SDK is not
// served here): the player that plays and pauses an ad's media.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
    void playAd(AdMediaInfo adMediaInfo);

    void pauseAd(AdMediaInfo adMediaInfo);
}
