// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Messaging is not
// served here): a plain service whose callbacks the app overrides; nothing delivers messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
