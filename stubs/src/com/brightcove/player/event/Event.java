// Stand-in for com.brightcove.player.event.Event (the Brightcove player SDK is not served here): a
// typed event with its properties; a missing number property reads as -1.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
    private final String type;
    private final Map<String, Object> properties;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties != null ? new HashMap<>(properties) : new HashMap<>();
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public long getLongProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).longValue() : -1L;
    }

    public int getIntegerProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    @Override
    public String toString() {
        return "Event{" + type + ", " + properties + "}";
    }
}
