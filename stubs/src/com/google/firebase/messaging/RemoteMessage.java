// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Messaging is not served here):
// a message built from a bundle; it has a notification when the bundle has a title or a body.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        boolean hasNotification = bundle.containsKey("title") || bundle.containsKey("body");
        notification = hasNotification
                ? new Notification(bundle.getString("title"), bundle.getString("body"), bundle.getString("channel_id"))
                : null;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;

        Notification(String title, String body, String channelId) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
