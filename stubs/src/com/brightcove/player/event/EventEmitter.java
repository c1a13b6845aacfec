// Stand-in for com.brightcove.player.event.EventEmitter (the Brightcove player SDK is not served
// here): listeners registered per event type hear the events emitted with that type.
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    int on(String type, EventListener listener);

    void emit(String type);

    void emit(String type, Map<String, Object> properties);

    /** Hands an event back to the listeners of its type, with the properties set on it. */
    void respond(Event event);
}
