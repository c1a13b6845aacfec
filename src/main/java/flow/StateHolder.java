/*
 * Exposes a ConnectionState both as a current snapshot and as a Flow of updates.
 */
package flow;

import app.date.ConnectionState;

import kotlinx.coroutines.flow.Flow;

public interface StateHolder {
    Flow<ConnectionState> getStateFlow();

    ConnectionState getCurrentState();
}
