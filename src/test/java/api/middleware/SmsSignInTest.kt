package api.middleware

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.datastore.write.UserPreferencesDataSource
import io.ktor.client.plugins.ClientRequestException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import local.streaming.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J10: the middleware client asks the backend to send a sign-in code by SMS, then verifies the code
 * (which the stand-in writes to its log in place of an SMS); a wrong code is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsSignInTest {
    @Test
    fun sentCodeIsVerifiedAndAWrongOneRefused() = runBlocking {
        // The stand-in's log reaches this JVM's standard output: keep a copy to read the code from.
        val log = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                out.write(b)
                synchronized(log) { log.write(b) }
            }
        }, true))
        StandInServer.startForThisJvm()
        val prefs = UserPreferencesDataSource(
            PreferenceDataStoreFactory.create { File.createTempFile("prefs", ".preferences_pb").also { it.delete() } },
        )
        val api: AccountRemoteDataSource = MiddlewareApiImpl("https://api-gateway.example/", { "" }, "1.0", prefs)
        val number = "+962790000017"

        assertEquals("pending", api.validatePhone(number, "svod").status)
        val line = Regex("sign-in code for \\Q$number\\E \\(svod\\): (\\d{6})")
        var code: String? = null
        for (i in 0 until 50) {
            code = synchronized(log) { line.find(log.toString(Charsets.UTF_8))?.groupValues?.get(1) }
            if (code != null) break
            Thread.sleep(100)
        }
        System.setOut(out)
        assertTrue("no sign-in code in the stand-in's log", code != null)

        val wrong = "%06d".format((code!!.toInt() + 1) % 1_000_000)
        val refused = runCatching { api.validateOtp(number, wrong, "svod") }.exceptionOrNull()
        assertEquals(401, (refused as ClientRequestException).response.status.value)

        val token = api.validateOtp(number, code, "svod").customToken
        assertEquals(3, token.split(".").size)
    }
}
