package app.network.http

import android.app.Application
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.runBlocking
import local.streaming.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * The gateway's fixed base URL reaches the stand-in backend through the JVM settings alone, and the
 * client built by HttpClientFactory throws on a status of 300 or above.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandInBackendTest {
    @Test
    fun fixedGatewayUrlIsAnsweredByTheStandInAndErrorsThrow() = runBlocking {
        StandInServer.startForThisJvm()
        val client = HttpClientFactory.createClient(
            "https://api-gateway.example/",
            mapOf("Content-Type" to "application/json", "x-os" to "Android"),
            null,
        )

        // The JSON body decodes into MuidResponse; only the muid's length is checked, not its
        // value.
        val muid = client.post { url { appendPathSegments("v1", "users") }; setBody("{}") }.body<MuidResponse>()
        assertEquals(32, muid.muid.length)

        // runCatching turns the thrown exception into a value so its type and status can be
        // checked. A call that succeeded would leave it null and fail the type check.
        val error = runCatching { client.get { url { appendPathSegments("v1", "no-such-call") } } }.exceptionOrNull()
        assertTrue("expected ClientRequestException, got $error", error is ClientRequestException)
        assertEquals(404, (error as ClientRequestException).response.status.value)
    }
}
