/*
 * Turns each incoming Firebase Cloud Messaging message that has a notification payload into a
 * system notification that opens ElevateActivity when tapped. For each such message it registers a
 * channel, using the payload's channel id or the app's default. It then builds a big-text
 * notification from the payload's title and body and posts it only when POST_NOTIFICATIONS is
 * granted. Data-only messages have no notification part and produce nothing here. A token refresh
 * is only logged.
 */
package tv.accedo.elevate.app.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Calendar
import timber.log.Timber
import tv.accedo.elevate.app.ElevateActivity
import tv.app1001.android.R

class AlSharFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * The new token is neither stored nor sent anywhere here; only a debug line is written.
     */
    override fun onNewToken(token: String) {
        Timber.d("FCMService Refreshed token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val helper = NotificationManagerCompat.from(applicationContext)
        remoteMessage.notification?.let {
            // A payload that names no channel falls back to the channel id held in the app's
            // string resources.
            val channelId = it.channelId ?: getString(R.string.alshar_notification_channel_id)
            val channel = NotificationChannel(
                channelId,
                getString(R.string.alshar_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Registering a channel whose id already exists does not create a duplicate, so this
            // runs on every message.
            helper.createNotificationChannel(channel)
            val builder = NotificationCompat.Builder(this, channelId).apply {
                // The expanded view shows the full body; the plain title and text set below are
                // what the collapsed notification shows.
                setStyle(
                    NotificationCompat.BigTextStyle().also { ns ->
                        ns.bigText(it.body)
                        ns.setBigContentTitle(it.title)
                    }
                )
                setContentTitle(it.title)
                setContentText(it.body)
                setAutoCancel(true)
                setSmallIcon(R.drawable.icon_1001)
                val notificationIntent =
                    Intent(applicationContext, ElevateActivity::class.java)
                notificationIntent.action = Intent.ACTION_VIEW
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Request code 0 with no extras means every notification shares one PendingIntent.
                // This works because all of them open the same activity with the same action.
                // Android 12 and later require the mutability flag.
                val pendingIntent =
                    PendingIntent.getActivity(
                        applicationContext,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                setContentIntent(pendingIntent)
            }

            val notification = builder.build()
            notification?.let {
                // Without the permission the notification is dropped, not queued. The id is the
                // millisecond clock cut to an Int, so two messages in the same millisecond share
                // an id and the later replaces the earlier.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The current time serves as the notification id.
                    helper.notify(Calendar.getInstance().timeInMillis.toInt(), it)
                }
            }
        }
    }
}
