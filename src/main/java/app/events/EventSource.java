/*
 * Supplies app events of type j_2 as a Flow that callers collect.
 */
package app.events;

import kotlinx.coroutines.flow.Flow;

import app.events.j_2;

public interface EventSource {
    Flow<j_2> events();
}
