// Stand-in for com.google.android.gms.cast.framework.media.NotificationOptions
// (play-services-cast-framework is not served here).
package com.google.android.gms.cast.framework.media;

/**
 * Unlike the library, the target activity name cannot be read back.
 */
public class NotificationOptions {
    private final String targetActivityClassName;

    NotificationOptions(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }

    public static class Builder {
        private String targetActivityClassName;

        public Builder setTargetActivityClassName(String className) {
            this.targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(targetActivityClassName);
        }
    }
}
