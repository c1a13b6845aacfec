// Stand-in for com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
// (play-services-cast-framework is not served here): gives the expanded controller the media client
// of the current cast session, if any.
package com.google.android.gms.cast.framework.media.uicontroller;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class UIMediaController {
    public RemoteMediaClient getRemoteMediaClient() {
        CastContext castContext = CastContext.getSharedInstance();
        CastSession session = castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }
}
