package tv.accedo.elevate.app

import android.content.Intent
import local.streaming.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J1: what the control service says at start decides the first screen: a minimum version above the
 * app's asks for an update, whose Update opens the store page; a service under maintenance (or no
 * network) shows its screen, whose retry loads the main screen once the service (the network) is
 * back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class ElevateActivityStatusTest {
    private var user: AppUser? = null

    @After
    fun tearDown() {
        user?.close()
        StandInServer.setting("standin.status", null)
        StandInServer.setting("standin.metadata.minRequiredVersionAndroid", null)
    }

    @Test
    fun minimumVersionAboveTheAppsAsksForAnUpdate() {
        StandInServer.startForThisJvm()
        StandInServer.setting("standin.metadata.minRequiredVersionAndroid", "99.0")
        user = AppUser().apply { click("Update") }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val store = generateSequence { app.nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://play.google.com/store/apps/details?id=tv.app1001.android", store.dataString)
    }

    @Test
    fun maintenanceScreenRetriesIntoTheMainScreen() {
        StandInServer.startForThisJvm()
        StandInServer.setting("standin.status", "MAINTENANCE")
        val user = AppUser().also { user = it }
        user.waitFor("Under maintenance")

        StandInServer.setting("standin.status", "ACTIVE")
        user.click("Try again")
        user.waitFor("Featured")
    }

    @Test
    fun offlineScreenRetriesIntoTheMainScreenOnceTheNetworkIsBack() {
        val user = AppUser(online = false).also { user = it }
        user.waitFor("No internet connection")

        user.connect()
        user.click("Try again")
        user.waitFor("Featured")
    }
}
