package app.events;

import kh.f_2;

import app.events.j_2;

/**
 * Read-only side of event delivery. EventEmitter2 adds emit and tryEmit.
 */
public interface EventSource {
    f_2<j_2> events();
}
