// Stand-in for com.google.android.gms.cast.framework.CastContext (play-services-cast-framework is
// not served here): reports no device until a session is started through its SessionManager.
package com.google.android.gms.cast.framework;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        return Tasks.call(executor, CastContext::shared);
    }

    /** The shared instance, or null while nothing has asked for it yet. */
    public static synchronized CastContext getSharedInstance() {
        return sharedInstance;
    }

    private static synchronized CastContext shared() {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (!castStateListeners.contains(listener)) {
            castStateListeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    void setCastState(int state) {
        if (castState == state) {
            return;
        }
        castState = state;
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
