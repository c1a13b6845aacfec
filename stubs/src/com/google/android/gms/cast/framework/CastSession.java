// Stand-in for com.google.android.gms.cast.framework.CastSession (play-services-cast-framework is
// not served here): a cast session with its media client.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession(String sessionId) {
        super(sessionId);
    }

    /** Null once the session has ended. */
    public RemoteMediaClient getRemoteMediaClient() {
        return connected || connecting ? remoteMediaClient : null;
    }
}
