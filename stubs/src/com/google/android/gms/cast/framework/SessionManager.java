// Stand-in for com.google.android.gms.cast.framework.SessionManager (play-services-cast-framework
// is not served here). There is no receiver on this machine: no session exists until
// startSession is called (a test connecting one); endCurrentSession ends it. Listeners hear both.
package com.google.android.gms.cast.framework;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps at most one CastSession; unlike the library, startSession ignores its intent and connects
 * at once, stopCasting is ignored, listeners registered for any class but CastSession are dropped,
 * and no resume, suspend or start-failure callback is ever sent.
 */
public class SessionManager {
    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (sessionClass == CastSession.class && !listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void startSession(Intent intent) {
        CastSession session = new CastSession(UUID.randomUUID().toString());
        currentSession = session;
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.connecting = false;
        session.connected = true;
        castContext.setCastState(CastState.CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        session.connected = false;
        session.connecting = false;
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
