// Stand-in for com.google.android.gms.cast.framework.Session (play-services-cast-framework is not
// served here): a connection to a receiver, connecting, connected or ended (disconnected).
package com.google.android.gms.cast.framework;

public abstract class Session {
    private final String sessionId;
    boolean connecting = true;
    boolean connected;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Ended, or never connected. */
    public boolean isDisconnected() {
        return !connected && !connecting;
    }

    /** There is no receiver here to lose the connection to, so a session is never suspended. */
    public boolean isSuspended() {
        return false;
    }
}
