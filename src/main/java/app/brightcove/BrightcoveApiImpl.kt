/*
 * Fetches single items and lists of content from a remote video API through a Ktor client. The
 * client is built for one locale with a base URL scoped to the account, a policy-key Authorization
 * header and contextual serializers, and invalidate rebuilds it for a new locale. Each fetch
 * method appends path segments and query parameters to that base, then decodes either one
 * ContentDto or a VideoList and returns its videos.
 */
package app.brightcove

import app.network.http.HttpClientFactory
import brightcove.model.ContentDto
import brightcove.model.VideoList
import brightcove.model.BcovError
import brightcove.serializers.BcovErrorSerializer
import brightcove.serializers.VideoListSerializer
import brightcove.serializers.VideoSerializer
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.modules.SerializersModule

class BrightcoveApiImpl(
    private val baseUrl: String,
    private val accountId: String,
    private val policyKey: String,
    localeCode: String
) : ContentApi {

    /**
     * Assigned in init before any method can run; invalidate replaces the whole instance rather
     * than changing the existing one.
     */
    private lateinit var httpClient: HttpClient

    init {
        initHttpClient(localeCode)
    }

    override fun invalidate(localeCode: String) {
        initHttpClient(localeCode)
    }

    private fun initHttpClient(localeCode: String) {
        // The same serializer instances are shared by the video list serializer
        val videoSerializer = VideoSerializer(localeCode)
        val errorSerializer = BcovErrorSerializer()
        // The trailing slash keeps request paths below the account segment, so getVideo for id 42
        // appends videos and 42 after the account id.
        httpClient = HttpClientFactory.createClient(
            defaultUrl = URLBuilder(baseUrl).apply { appendPathSegments(accountId) }.buildString() + "/",
            headers = mapOf(
                "Content-Type" to "application/json",
                "Authorization" to "BCOV-Policy $policyKey"
            ),
            json = SerializersModule {
                // Single-item responses decode with the serializer built for the current locale,
                // so a locale change only takes effect after invalidate.
                contextual(ContentDto::class, videoSerializer)
                contextual(BcovError::class, errorSerializer)
                // The list serializer gets the same video and error serializer instances, so list
                // items and errors decode exactly as single responses do.
                contextual(VideoList::class, VideoListSerializer(
                    videoSerializer = videoSerializer,
                    errorSerializer = errorSerializer
                ))
            }
        )
    }

    override suspend fun getVideo(id: String): ContentDto {
        val response = httpClient.get {
            url {
                appendPathSegments("videos", id)
            }
        }

        return response.body<ContentDto>()
    }

    override suspend fun getSeasons(seriesId: String): List<ContentDto> {
        val response = httpClient.get {
            url {
                appendPathSegments("videos")
                // The search query requires both the season asset type and the given series id,
                // and results are capped at 1000 with no further paging.
                parameters.append("q", "+1001assettypeinternal:season +1001seriesid:$seriesId")
                parameters.append("limit", "1000")
            }
        }

        return response.body<VideoList>().videos
    }

    override suspend fun getEpisodes(seriesId: String, seasonId: String): List<ContentDto> {
        val response = httpClient.get {
            url {
                appendPathSegments("videos")
                // Same search pattern as seasons, with the season id added as a third required
                // term.
                parameters.append("q", "+1001assettypeinternal:episode +1001seriesid:$seriesId +1001seasonid:$seasonId")
                parameters.append("limit", "1000")
            }
        }

        return response.body<VideoList>().videos
    }

    override suspend fun getChannels(): List<ContentDto> {
        val response = httpClient.get {
            url {
                appendPathSegments("videos")
                parameters.append("q", "+1001assettypeexternal:channel")
                parameters.append("limit", "1000")
            }
        }

        return response.body<VideoList>().videos
    }

    override suspend fun getPrograms(channelId: String?, from: Long, to: Long): List<ContentDto> {
        val response = httpClient.get {
            url {
                appendPathSegments("programs")
                // With a null channel no channel filter is sent, so programs from every channel in
                // the range are requested.
                if (channelId != null) parameters.append("channel", channelId)
                parameters.append("from", from.toString())
                parameters.append("to", to.toString())
            }
        }

        // Program responses share the list format, so they decode as VideoList too.
        return response.body<VideoList>().videos
    }

    override suspend fun getPlaylist(id: String, offset: Int, limit: Int): List<ContentDto> {
        val response = httpClient.get {
            url {
                appendPathSegments("playlists", id)
                // Offset and limit are passed through unchecked.
                parameters.append("offset", offset.toString())
                parameters.append("limit", limit.toString())
            }
        }

        return response.body<VideoList>().videos
    }
}
