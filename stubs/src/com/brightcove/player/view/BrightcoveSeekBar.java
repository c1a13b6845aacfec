// Stand-in for com.brightcove.player.view.BrightcoveSeekBar (the Brightcove player SDK is not served
// here): the seek bar of the player's controls, a plain SeekBar that can drop its cue-point markers.
package com.brightcove.player.view;

import android.content.Context;
import android.widget.SeekBar;
import java.util.ArrayList;
import java.util.List;

public class BrightcoveSeekBar extends SeekBar {
    private final List<Long> markers = new ArrayList<>();

    public BrightcoveSeekBar(Context context) {
        super(context);
    }

    /** Removes every marker drawn on the bar. */
    public void clearMarkers() {
        markers.clear();
        invalidate();
    }
}
