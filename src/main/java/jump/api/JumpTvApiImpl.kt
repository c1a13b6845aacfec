/*
 * Fetches recommendations and search results from a remote service with signed JSON POST requests.
 * The constructor builds an HTTP client with fixed headers and reads an app key straight away,
 * then reads it again on a background coroutine. The key is kept in a volatile field. Each of the
 * three request methods takes one snapshot of that key and a millisecond timestamp. It builds a
 * JSON body naming a resource, signs it with the key, sends the key and timestamp as headers, and
 * decodes the response into a model type.
 */
package jump.api

import app.network.http.HttpClientFactory
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import jump.model.JumpRecommendations
import jump.model.JumpSearchResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform
import java.util.Date

class JumpTvApiImpl(
    baseUrl: String,
    appKeyProvider: () -> String?,
    appVersion: String,
) : JumpTvApi {

    private val client: HttpClient

    /**
     * Volatile so a key written by the IO coroutine is seen by request coroutines on other
     * threads; every request reads it exactly once.
     */
    @Volatile
    private var appKey: String

    init {
        val userAgent = "1001/$appVersion"

        val headers = mapOf(
            "Content-Type" to "application/json",
            "Connection" to "keep-alive",
            "User-Agent" to userAgent,
            "platform" to Platform.ANDROID.name
        )
        // The fixed headers go to every request this client sends; only the signature, session and
        // timestamp headers differ per call.
        client = HttpClientFactory.createClient(baseUrl, headers, null)
        // A failing provider leaves the key empty
        appKey = runCatching { appKeyProvider() }.getOrNull().orEmpty()

        // Refreshes the app key in the background
        CoroutineScope(Dispatchers.IO).launch {
            refreshAppKey(appKeyProvider)
        }
    }

    /**
     * Only the exact code "ar" maps to "arabic"; anything else, such as "fr", "AR" or an empty
     * string, becomes "english".
     */
    private fun toLanguageName(language: String): String {
        return if (language == "ar") "arabic" else "english"
    }

    /**
     * A provider that returns null replaces the current key with an empty one; only a thrown
     * exception leaves the existing key in place.
     */
    private suspend fun refreshAppKey(appKeyProvider: () -> String?) {
        try {
            appKey = appKeyProvider().orEmpty()
        } catch (e: Exception) {
            // The current key is kept on failure
        }
    }

    override suspend fun getRecommendations(
        subscriberId: String,
        id: String,
        language: String
    ): JumpRecommendations {

        return client.request {
            url {
                // Timestamp and key are captured once so the body, the signature and the headers
                // all carry the same values even if a refresh lands mid-build.
                val timestamp = Date().time.toString()
                val key = appKey
                val body = buildJsonObject {
                    put("resource", "ConfiguredLane")
                    put("appKey", key)
                    putJsonObject("params") {
                        put("id", id)
                        put("subscriberId", subscriberId)
                        put("language", toLanguageName(language))
                    }
                }
                setBody(body)

                headers {
                    // The signature covers the method name, a fixed path, the timestamp, the exact
                    // body object and the key, so any change to the body after this point would
                    // break the match.
                    val signature = HttpClientFactory.signRequest(ApiMethods.POST.name, "/search/search", timestamp, body, key)
                    append("x-1001-signature", signature)
                    append("X-Session", key)
                    append("X-Request-TimeStamp", timestamp)
                }
            }
            method = HttpMethod.Post

        }.body()

    }

    override suspend fun getAssetRecommendations(
        subscriberId: String,
        contentId: String,
        language: String
    ): JumpRecommendations {
        return client.request {
            url {
                val timestamp = Date().time.toString()
                val key = appKey
                val body = buildJsonObject {
                    put("resource", "contentSimilarity")
                    put("appKey", key)
                    putJsonObject("params") {
                        put("subscriberId", subscriberId)
                        put("contentId", contentId)
                        // Asset recommendations and search ask for premium content; lane
                        // recommendations send no such flag.
                        put("include_premium_content", true)
                        put("language", toLanguageName(language))
                    }
                }
                setBody(body)
                headers {
                    val signature = HttpClientFactory.signRequest(ApiMethods.POST.name, "/search/search", timestamp, body, key)
                    append("x-1001-signature", signature)
                    append("X-Session", key)
                    append("X-Request-TimeStamp", timestamp)
                }
            }
            method = HttpMethod.Post
        }.body()
    }

    override suspend fun getSearch(
        subscriberId: String?,
        patterns: String,
        language: String
    ): JumpSearchResults {
        // body() decodes the response into JumpSearchResults, and the call throws if the payload
        // does not fit that type.
        return client.request {
            url {
                val timestamp = Date().time.toString()
                val key = appKey
                val body = buildJsonObject {
                    put("resource", "search")
                    put("appKey", key)
                    putJsonObject("params") {
                        // A null or empty subscriber is sent as the text "null" rather than a JSON
                        // null, so the field is always present as a string.
                        if (subscriberId.isNullOrEmpty()) {
                            put("subscriberId", "null")
                        } else {
                            put("subscriberId", subscriberId)
                        }
                        put("patterns", patterns)
                        put("language", toLanguageName(language))
                        put("include_premium_content", true)
                    }
                }
                setBody(body)
                headers {
                    val signature = HttpClientFactory.signRequest(ApiMethods.POST.name, "/search/search", timestamp, body, key)
                    append("x-1001-signature", signature)
                    append("X-Session", key)
                    append("X-Request-TimeStamp", timestamp)
                }
            }
            method = HttpMethod.Post
        }.body()
    }
}
