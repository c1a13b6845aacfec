/*
 * Drives the messaging service directly under Robolectric. A title and body bundle wrapped in a
 * RemoteMessage goes to onMessageReceived, and the shadow NotificationManager is then read back to
 * check the posted notification's title, its channel and the intent a tap would send.
 */
package tv.accedo.elevate.app.service

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.ElevateActivity

/**
 * J21: a received message with a notification payload is posted as a notification whose tap
 * opens the app's activity.
 */
@RunWith(RobolectricTestRunner::class)
class AlSharFirebaseMessagingServiceTest {
    @Test
    fun receivedMessageIsPostedAndOpensTheApp() {
        val application = RuntimeEnvironment.getApplication() as Application
        // Granted before the message arrives, since the check below expects exactly one posted
        // notification.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(AlSharFirebaseMessagingService::class.java)

        val payload = Bundle().apply {
            putString("title", "New episode")
            putString("body", "Watch it now")
        }
        service.onMessageReceived(RemoteMessage(payload))

        val manager = application.getSystemService(NotificationManager::class.java)
        // single() fails if the message posted no notification or more than one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("New episode", shadowOf(posted).contentTitle)
        assertEquals("general_notifications", posted.channelId)
        // The saved intent is the one the PendingIntent wraps, so the checks below see where a tap
        // leads without sending it.
        val opened: Intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ElevateActivity::class.java.name, opened.component!!.className)
        assertEquals(Intent.ACTION_VIEW, opened.action)
    }
}
