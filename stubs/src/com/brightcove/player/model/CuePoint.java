// Stand-in for com.brightcove.player.model.CuePoint (the Brightcove player SDK is not served here):
// a marked position (ms) in a video with its kind and properties ("name", ...).
package com.brightcove.player.model;

import java.util.Map;

public class CuePoint {
    public enum CuePointType { AD, CODE }

    private final long positionLong;
    private final CuePointType cuePointType;
    private final Map<String, Object> properties;

    public CuePoint(long position, CuePointType type, Map<String, Object> properties) {
        this.positionLong = position;
        this.cuePointType = type;
        this.properties = properties;
    }

    public long getPositionLong() {
        return positionLong;
    }

    public CuePointType getCuePointType() {
        return cuePointType;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
