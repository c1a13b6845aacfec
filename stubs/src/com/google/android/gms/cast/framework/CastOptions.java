// Stand-in for com.google.android.gms.cast.framework.CastOptions (play-services-cast-framework is
// not served here): the media options and the session resume / reconnection switches.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/**
 * Keeps the values its builder was given; unlike the library, the builder takes no receiver
 * application id.
 */
public class CastOptions {
    private final CastMediaOptions castMediaOptions;
    private final boolean resumeSavedSession;
    private final boolean enableReconnectionService;

    CastOptions(CastMediaOptions castMediaOptions, boolean resumeSavedSession, boolean enableReconnectionService) {
        this.castMediaOptions = castMediaOptions;
        this.resumeSavedSession = resumeSavedSession;
        this.enableReconnectionService = enableReconnectionService;
    }

    public static class Builder {
        private CastMediaOptions castMediaOptions;
        private boolean resumeSavedSession = true;
        private boolean enableReconnectionService = true;

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public Builder setResumeSavedSession(boolean resumeSavedSession) {
            this.resumeSavedSession = resumeSavedSession;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enableReconnectionService) {
            this.enableReconnectionService = enableReconnectionService;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(castMediaOptions, resumeSavedSession, enableReconnectionService);
        }
    }
}
