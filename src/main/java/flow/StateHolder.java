package flow;

import app.date.ConnectionState;

import kh.f_2;

/**
 * Gives the connection state two ways: through getStateFlow, or read directly as the current
 * value.
 */
public interface StateHolder {
    f_2<ConnectionState> getStateFlow();

    ConnectionState getCurrentState();
}
