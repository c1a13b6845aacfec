// Stand-in for com.google.android.gms.cast.framework.CastContext (play-services-cast-framework is
// not served here): takes its options from the provider the manifest names, and reports no device
// until a session is started through its SessionManager.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Builds the one shared instance on the given executor from the options of the provider class
 * named in the manifest meta-data, and keeps those options unused; unlike the library, nothing
 * here discovers devices, and the listeners hear each state change synchronously on the thread
 * that made it.
 */
public class CastContext {
    private static CastContext sharedInstance;

    private static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    /** What the app's provider asked for; nothing here reads it back. */
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        Context appContext = context.getApplicationContext();
        return Tasks.call(executor, () -> shared(appContext));
    }

    /** The shared instance, or null while nothing has asked for it yet. */
    public static synchronized CastContext getSharedInstance() {
        return sharedInstance;
    }

    private static synchronized CastContext shared(Context context) throws Exception {
        if (sharedInstance == null) {
            sharedInstance = new CastContext(optionsProvider(context).getCastOptions(context));
        }
        return sharedInstance;
    }

    private static OptionsProvider optionsProvider(Context context) throws Exception {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        String className = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_KEY);
        if (className == null) {
            throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_KEY);
        }
        return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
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
