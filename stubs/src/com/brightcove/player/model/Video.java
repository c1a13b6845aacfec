// Stand-in for com.brightcove.player.model.Video (the Brightcove player SDK is not served here): a
// video's properties ("id", "name", "duration" in ms, "customFields", ...), its sources by delivery
// type and its cue points.
package com.brightcove.player.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Video {
    private final Map<String, Object> properties;
    private final Map<DeliveryType, SourceCollection> sourceCollections = new LinkedHashMap<>();
    private final List<CuePoint> cuePoints;

    public Video(Map<String, Object> properties, Collection<SourceCollection> sourceCollections, List<CuePoint> cuePoints) {
        this.properties = new HashMap<>(properties);
        for (SourceCollection collection : sourceCollections) {
            this.sourceCollections.put(collection.getDeliveryType(), collection);
        }
        this.cuePoints = cuePoints != null ? new ArrayList<>(cuePoints) : new ArrayList<>();
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return sourceCollections;
    }

    public List<CuePoint> getCuePoints() {
        return cuePoints;
    }

    public long getDurationLong() {
        Object duration = properties.get("duration");
        return duration instanceof Number ? ((Number) duration).longValue() : -1L;
    }
}
