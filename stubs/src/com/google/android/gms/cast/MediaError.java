// Stand-in for com.google.android.gms.cast.MediaError (play-services-cast is not served here).
package com.google.android.gms.cast;

public class MediaError {
    private final String reason;

    public MediaError(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
