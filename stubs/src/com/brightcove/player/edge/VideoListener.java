// Stand-in for com.brightcove.player.edge.VideoListener (the Brightcove player SDK is not served
// here): the answer of a catalogue lookup.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import java.util.List;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(List<CatalogError> errors) {
    }
}
