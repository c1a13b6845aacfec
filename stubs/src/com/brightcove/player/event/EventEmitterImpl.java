// Stand-in for com.brightcove.player.event.EventEmitterImpl (the Brightcove player SDK is not
// served here): delivers each event synchronously to the listeners of its type, in order of
// registration.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventEmitterImpl implements EventEmitter {
    private final Map<String, LinkedHashMap<Integer, EventListener>> listeners = new HashMap<>();
    private int nextToken = 1;

    @Override
    public synchronized int on(String type, EventListener listener) {
        // Tokens start at 1 and only grow. This stub has no way to remove a listener, so each one
        // stays registered; the SDK's emitter can remove one by its token with off.
        int token = nextToken++;
        LinkedHashMap<Integer, EventListener> ofType = listeners.get(type);
        if (ofType == null) {
            ofType = new LinkedHashMap<>();
            listeners.put(type, ofType);
        }
        ofType.put(token, listener);
        return token;
    }

    @Override
    public void emit(String type) {
        emit(type, null);
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        respond(new Event(type, properties));
    }

    @Override
    public void respond(Event event) {
        List<EventListener> targets;
        synchronized (this) {
            LinkedHashMap<Integer, EventListener> ofType = listeners.get(event.getType());
            if (ofType == null) {
                return;
            }
            targets = new ArrayList<>(ofType.values());
        }
        for (EventListener listener : targets) {
            listener.processEvent(event);
        }
    }
}
