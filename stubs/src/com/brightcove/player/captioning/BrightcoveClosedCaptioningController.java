// Stand-in for the Brightcove player SDK's closed-captioning controller (the SDK is not served
// here): index 0 turns captions off, index n selects the n-th caption language the player found.
package com.brightcove.player.captioning;

import com.brightcove.player.display.VideoDisplayComponent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import java.util.ArrayList;
import java.util.List;

public class BrightcoveClosedCaptioningController {
    private final VideoDisplayComponent display;
    private final List<String> languages = new ArrayList<>();

    public BrightcoveClosedCaptioningController(VideoDisplayComponent display) {
        this.display = display;
    }

    public void setLanguages(List<String> found) {
        languages.clear();
        languages.addAll(found);
    }

    public void setEnabled(boolean enabled) {
        ExoPlayer player = display.getExoPlayer();
        if (player != null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled)
                    .build());
        }
    }

    public void selectCaptions(int index) {
        ExoPlayer player = display.getExoPlayer();
        if (player == null) {
            return;
        }
        if (index <= 0 || index > languages.size()) {
            setEnabled(false);
            return;
        }
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setPreferredTextLanguage(languages.get(index - 1))
                .build());
    }
}
