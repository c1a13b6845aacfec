/*
 * Converts a VideoDto, whose metadata sits in a string-keyed attributes map, into domain assets.
 * toAsset reads the lowercased internal asset type to choose Show, Episode, Season or Movie, then
 * fills fields through the companion helpers. Each helper reads one or more attribute keys and
 * returns an empty value when the key is absent. Images are built from the configured image
 * resizer base URL in the same concatenated form used for favorites.
 */
package mapper

import app.data.ConfigSource
import app.datastore.write.AppConfigProvider
import app.login.model.VideoDto
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ParentalRating
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

class VideoAssetMapper @Inject constructor(
    configProvider: AppConfigProvider,
) {
    private val configProvider: ConfigSource = configProvider

    /**
     * Keeps only the landscape, portrait and banner entries, so the result holds up to three
     * images, ordered as the attributes map iterates. A key that is present with an empty value
     * still yields an image whose url is the base URL alone.
     */
    fun getImages(video: VideoDto): ArrayList<Image> {
        val imageUrls = video.attributes.entries
            .filter {
                it.key == IMAGE_LANDSCAPE_KEY ||
                        it.key == IMAGE_PORTAIT_KEY ||
                        it.key == IMAGE_BANNER_KEY
            }
            .associate { it.key to it.value }

        // Type and aspect ratio both come from the key: landscape gives Backdrop at 16/9, banner
        // gives Banner at 1, and portrait, the only remaining key, gives Poster at 2/3.
        return imageUrls.mapTo(ArrayList()) { (key, url) ->
            val type = when (key) {
                IMAGE_LANDSCAPE_KEY -> Image.Type.Backdrop
                IMAGE_BANNER_KEY -> Image.Type.Banner
                else -> Image.Type.Poster
            }

            // The base URL is read again for every image. With base "B" and path "x.jpg", url is
            // "Bx.jpg" and templateUrl is "B{transforms}/x.jpg".
            val thumbnailBase = (configProvider as AppConfigProvider).config.imageResizerServiceUrl
            val originalUrl = thumbnailBase + url
            val thumbnailUrl = "$thumbnailBase{transforms}/$url"
            val aspectRatio = when (key) {
                IMAGE_LANDSCAPE_KEY -> 16f / 9f
                IMAGE_PORTAIT_KEY -> 2f / 3f
                else -> 1f
            }

            Image(
                type = type,
                aspectRatio = aspectRatio,
                templateUrl = thumbnailUrl,
                url = originalUrl
            )
        }
    }

    /**
     * A missing type attribute becomes "", which, like any unrecognised value, yields a plain
     * Movie. Only the "live" branch sets isLive to true. Season gets the smallest field set, and
     * Episode takes season and series links instead of provider and trailer. Duration is converted
     * from seconds to milliseconds, so 90 becomes 90000. Episode and season numbers default to 0
     * when absent, but a present non-numeric value makes toInt throw NumberFormatException out of
     * this method.
     */
    fun toAsset(video: VideoDto): Asset {
        val assetType = (video.attributes[ASSET_TYPE_KEY] ?: "").lowercase(Locale.ROOT)
        val attr = video.attributes
        return when (assetType) {
            "container" -> Show(
                id = video.id,
                title = video.title,
                publishDateRaw = video.publishedAt,
                genres = getGenres(video),
                casts = getActors(video),
                directors = getDirectors(video),
                producers = getProducers(video),
                country = getOrigin(video),
                provider = attr[PROVIDER_ID_KEY] ?: "",
                parentalRatings = getParentalRatings(video),
                description = video.description,
                images = getImages(video),
                subtype = ShowSubType.getSubtype(attr[ASSET_TYPE_EXTERNAL] ?: ""),
                trailer = attr[TRAILER_ID_KEY] ?: "",
                premiumContentType = getContentType(video),
                externalUrl = attr[EXTERNAL_URL]
            )

            "episode" -> Episode(
                id = video.id,
                title = video.title,
                publishDateRaw = video.publishedAt,
                duration = TimeUnit.SECONDS.toMillis(video.durationSeconds.toLong()),
                genres = getGenres(video),
                casts = getActors(video),
                directors = getDirectors(video),
                producers = getProducers(video),
                country = getOrigin(video),
                parentalRatings = getParentalRatings(video),
                description = video.description,
                images = getImages(video),
                episodeNumber = attr[EPISODE_KEY]?.toInt() ?: 0,
                seasonId = attr[SEASON_ID_KEY] ?: "",
                seasonNumber = attr[SEASON_NUMBER_KEY]?.toInt() ?: 0,
                showId = attr[SERIES_ID_KEY] ?: "",
                mpegStreamDetails = getStreamDetails(video),
                premiumContentType = getContentType(video),
                externalUrl = attr[EXTERNAL_URL]
            )

            "season" -> Season(
                id = video.id,
                title = video.title,
                images = getImages(video),
                seasonNumber = attr[SEASON_NUMBER_KEY]?.toInt() ?: 0,
                showId = attr[SERIES_ID_KEY] ?: "",
                premiumContentType = getContentType(video)
            )

            "live" -> Movie(
                id = video.id,
                title = video.title,
                duration = TimeUnit.SECONDS.toMillis(video.durationSeconds.toLong()),
                publishDateRaw = video.publishedAt,
                genres = getGenres(video),
                casts = getActors(video),
                directors = getDirectors(video),
                producers = getProducers(video),
                country = getOrigin(video),
                provider = attr[PROVIDER_ID_KEY] ?: "",
                description = video.description,
                images = getImages(video),
                parentalRatings = getParentalRatings(video),
                trailerId = attr[TRAILER_ID_KEY] ?: "",
                mpegStreamDetails = getStreamDetails(video),
                isLive = true,
                premiumContentType = getContentType(video),
                externalUrl = attr[EXTERNAL_URL]
            )

            else -> Movie(
                id = video.id,
                title = video.title,
                duration = TimeUnit.SECONDS.toMillis(video.durationSeconds.toLong()),
                publishDateRaw = video.publishedAt,
                genres = getGenres(video),
                casts = getActors(video),
                directors = getDirectors(video),
                producers = getProducers(video),
                country = getOrigin(video),
                provider = attr[PROVIDER_ID_KEY] ?: "",
                description = video.description,
                images = getImages(video),
                parentalRatings = getParentalRatings(video),
                trailerId = attr[TRAILER_ID_KEY] ?: "",
                premiumContentType = getContentType(video),
                externalUrl = attr[EXTERNAL_URL],
                mpegStreamDetails = getStreamDetails(video),
            )
        }
    }

    /**
     * The helpers take a VideoDto and have no instance state, so toAsset and Java callers, through
     * JvmStatic, can use them without a mapper instance.
     */
    companion object {
        @JvmStatic
        internal fun getActors(video: VideoDto): List<String> {
            // Splits on bare commas without trimming, so "A, B" gives "A" and " B". A present
            // empty string gives one empty entry rather than an empty list.
            return video.attributes[ACTORS_KEY]?.split(",") ?: emptyList()
        }


        @JvmStatic
        internal fun getOrigin(video: VideoDto): String {
            return video.attributes[ORIGIN_KEY] ?: ""
        }

        @JvmStatic
        internal fun getDirectors(video: VideoDto): List<String> {
            return video.attributes[DIRECTORS_KEY]?.split(",") ?: emptyList()
        }

        @JvmStatic
        internal fun getGenres(video: VideoDto): List<Genre> {
            // Each comma-separated piece becomes one Genre, split the same untrimmed way as
            // actors.
            return video.attributes[GENRES_KEY]?.split(",")?.map { Genre(name = it) } ?: emptyList()
        }

        /**
         * A single Gson instance is shared by all calls; Gson is thread-safe, so sharing it is
         * fine.
         */
        private val gson = Gson()
        @JvmStatic
        internal fun getStreamDetails(video: VideoDto): StreamDetails? {
            // Gson returns null when the attribute is missing. Malformed JSON throws, and the
            // catch maps that to null too, so a bad value never stops the asset from being built.
            return try {
                gson
                    .fromJson(
                        video.attributes[STREAM_DETAILS_KEY],
                        StreamDetails::class.java
                    )
            } catch (ex: Exception) {
                null
            }
        }

        /**
         * The one rating string is passed as both ParentalRating arguments, giving a one-element
         * list, or an empty list when the attribute is absent.
         */
        @JvmStatic
        internal fun getParentalRatings(video: VideoDto) =
            video.attributes[RATING_MPAA_KEY]?.let { rating ->
                return@let listOf(ParentalRating(rating, rating))
            } ?: emptyList()

        @JvmStatic
        internal fun getContentType(video: VideoDto): PremiumContentType {
            val attribute = video.attributes
            // A missing required package counts as 0. A present non-numeric value throws
            // NumberFormatException.
            val required =
                attribute[REQUIRED_PACKAGE_KEY]?.toInt() ?: 0

            // Each comparison ignores case and is false when the attribute is missing, so "OSN"
            // sets isOSN. Since the three names differ, at most one flag is true.
            val isOSN = "osn".equals(attribute[EXTERNAL_SOURCE_KEY], true)
            val isStarZPlay = "starzplay".equals(attribute[EXTERNAL_SOURCE_KEY], true)
            val isTOD = "tod".equals(attribute[EXTERNAL_SOURCE_KEY], true)
            return PremiumContentType.valurFor(required, isOSN, isStarZPlay, isTOD)
        }

        @JvmStatic
        internal fun getProducers(video: VideoDto): List<String> {
            return video.attributes[PRODUCERS_KEY]?.split(",") ?: emptyList()
        }

        @JvmStatic
        internal fun getAssetYear(video: VideoDto): String {
            return video.attributes[YEAR_KEY] ?: ""
        }

        /**
         * Attribute map keys used in the lookups above; the three image keys also decide which
         * entries getImages keeps.
         */
        private const val REQUIRED_PACKAGE_KEY = "required_package"
        private const val YEAR_KEY = "1001assetyear"
        private const val PRODUCERS_KEY = "1001producers"
        private const val IMAGE_LANDSCAPE_KEY = "1001imagelandscape"
        private const val IMAGE_PORTAIT_KEY = "1001imageportrait"
        private const val IMAGE_BANNER_KEY = "1001imagebanner"
        private const val ASSET_TYPE_KEY = "1001assettypeinternal"
        private const val PROVIDER_ID_KEY = "1001providerid"
        private const val TRAILER_ID_KEY = "1001trailerid"
        private const val ASSET_TYPE_EXTERNAL = "1001assettypeexternal"
        private const val ORIGIN_KEY = "1001origin"
        private const val DIRECTORS_KEY = "1001directors"
        private const val GENRES_KEY = "1001genre"
        private const val STREAM_DETAILS_KEY = "mpeg_streaming_details"
        private const val RATING_MPAA_KEY = "1001ratingmpaa"
        private const val ACTORS_KEY = "1001actors"
        private const val EPISODE_KEY = "1001episodenumber"
        private const val SEASON_ID_KEY = "1001seasonid"
        private const val SERIES_ID_KEY = "1001seriesid"
        private const val SEASON_NUMBER_KEY = "1001seasonnumber"
        private const val EXTERNAL_URL = "external_url"
        private const val EXTERNAL_SOURCE_KEY = "external_source"
    }
}
