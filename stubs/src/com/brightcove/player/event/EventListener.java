// Stand-in for com.brightcove.player.event.EventListener (the Brightcove player SDK is not served
// here).
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
