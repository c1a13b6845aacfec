package tv.accedo.elevate.app

import android.content.Intent
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J9: a cast session is started on the stand-in, as a user picking a cast device would. Signed out,
 * the user is told to sign in, until they tick "Don't show this again": the next session asks no
 * more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class, PlayServicesDevice::class])
class CastTest {
    @Test
    fun castingFromTheStart() {
        val user = AppUser()
        user.waitFor("Featured")
        val sessions = CastContext.getSharedInstance()!!.sessionManager

        sessions.startSession(Intent())
        user.waitFor("Sign in to watch on it")
        user.click("Don't show this again")
        user.click("OK")
        sessions.endCurrentSession(true)
        user.settle()
        sessions.startSession(Intent())
        user.settle()
        assertFalse(user.texts().toString(), user.texts().any { it.contains("Sign in to watch on it") })
        sessions.endCurrentSession(true)
        user.close()
    }
}
