package tv.accedo.elevate.app

import android.os.Build
import app.di.ElevateApplicationBase
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J23: from the start the app saves its session with the gateway, signed out without a user; once the
 * user signs in by phone and code, the session is saved under the user with the device's type, OS
 * version, app version and language, its muid linked to the account, and the data store holds what
 * was sent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class UserSessionTest {
    private fun sessions(uid: String) =
        JsonParser.parseString(URL("https://api-gateway.example/v1/users/$uid/sessions").readText()).asJsonArray

    @Test
    fun theSessionIsSavedSignedOutThenUnderTheSignedInUser() {
        val user = AppUser()
        user.waitFor("Featured")
        assertTrue(sessions("").single().asJsonObject["linkedUser"].isJsonNull)

        user.signIn("790000023")
        user.settle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val session = sessions(uid).last().asJsonObject
        val info = session.getAsJsonObject("sessionInfo")
        assertEquals(uid, session["linkedUser"].asString)
        assertEquals("${Build.MANUFACTURER} ${Build.MODEL} Mobile", info["deviceType"].asString)
        assertEquals(Build.VERSION.RELEASE, info["deviceOSVersion"].asString)
        assertEquals("2.14.0", info["appVersion"].asString)
        assertEquals("en", info["interfaceLanguage"].asString)
        val stored = (user.activity.application as ElevateApplicationBase).generatedComponent().sessionPreferenceDataSource
        val sent = listOf(session["sessionId"]) + listOf("deviceType", "deviceOSVersion", "appVersion", "interfaceLanguage", "lastSeen").map { info[it] }
        assertEquals(
            sent.map { it.asString },
            listOf(stored.sessionUuidFlow, stored.deviceTypeFlow, stored.deviceOsVersionFlow, stored.appVersionFlow,
                stored.interfaceLanguageFlow, stored.lastSeenFlow).map { runBlocking { it.first() } },
        )
        user.close()
    }
}
