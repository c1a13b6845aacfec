/*
 * Converts a content record, whose details sit in a string metadata map, into domain assets such
 * as episodes, movies, seasons, shows, channels and programs. The companion helpers each read one
 * metadata key and return an empty list, an empty string, zero or null when it is absent. toAsset
 * picks a builder from the internal asset type. Image URLs are prefixed with the resizer base read
 * from the injected config provider on each call. Numeric fields are parsed directly, so a value
 * that is present but non-numeric throws instead of falling back.
 */
package video.mapper

import brightcove.model.ContentDto

import com.google.gson.Gson

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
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

import app.datastore.write.AppConfigProvider

class VideoMapper(private val configProvider: AppConfigProvider) {

    companion object {
        /**
         * One shared Gson instance serves every stream-details parse.
         */
        val GSON = Gson()

        /**
         * Splits on bare commas with no trimming, so "A, B" gives "A" and " B". An absent key
         * gives an empty list, while an empty value gives a one-element list holding an empty
         * string. Directors, genres and producers follow the same rule.
         */
        fun extractActors(content: ContentDto): List<String> =
            content.metadata["1001actors"]?.split(",") ?: emptyList()

        fun extractOrigin(content: ContentDto): String =
            content.metadata["1001origin"] ?: ""

        fun extractDirectors(content: ContentDto): List<String> =
            content.metadata["1001directors"]?.split(",") ?: emptyList()

        fun extractGenres(content: ContentDto): List<Genre> =
            content.metadata["1001genre"]?.split(",")?.map { Genre(name = it) } ?: emptyList()

        /**
         * Gson returns null for a null JSON string, so an absent key yields null. Malformed JSON
         * throws, and the catch turns that into null.
         */
        fun extractStreamDetails(content: ContentDto): StreamDetails? =
            try {
                GSON.fromJson(content.metadata["mpeg_streaming_details"], StreamDetails::class.java)
            } catch (e: Exception) {
                null
            }

        /**
         * A present rating becomes one ParentalRating with the same value passed for both
         * arguments; an absent key yields an empty list.
         */
        fun extractRatings(content: ContentDto): List<ParentalRating> =
            content.metadata["1001ratingmpaa"]?.let { listOf(ParentalRating(it, it)) }
                ?: emptyList()

        /**
         * An absent required_package counts as 0, while a non-numeric value makes parseInt throw
         * NumberFormatException. The three flags compare external_source without regard to case.
         * String?.equals returns false on a null receiver, so all three flags are false when the
         * key is absent.
         */
        fun extractPremiumContentType(content: ContentDto): PremiumContentType {
            val rp = content.metadata["required_package"] ?: "0"
            val i = Integer.parseInt(rp)

            val isOSN = content.metadata["external_source"]
                .equals("osn", ignoreCase = true)

            val isStarz =
                content.metadata["external_source"].equals("starzplay", ignoreCase = true)
            val isToD = content.metadata["external_source"].equals("tod", ignoreCase = true)
            return PremiumContentType.valurFor(i, isOSN, isStarz, isToD)
        }

        fun extractProducers(content: ContentDto): List<String> =
            content.metadata["1001producers"]?.split(",") ?: emptyList()

        fun extractYear(content: ContentDto): String = content.metadata["1001assetyear"] ?: ""
    }

    /**
     * Keeps only the three image keys and builds one Image per key. Aspect ratios are landscape
     * 16:9 (about 1.78), portrait 2:3 (about 0.67) and banner 1. With base B and value "a.jpg",
     * url is B + "a.jpg" and templateUrl is B + "{transforms}/a.jpg", with the placeholder left
     * literal.
     */
    fun buildImages(content: ContentDto): ArrayList<Image> {
        // Output order follows the metadata map's iteration order. An empty map, or one holding
        // none of the three keys, gives an empty list.
        return content.metadata
            .filterKeys { key ->
                key == "1001imagelandscape" || key == "1001imageportrait" || key == "1001imagebanner"
            }
            .map { (key, value) ->
                val type = when (key) {
                    "1001imagelandscape" -> Image.Type.Backdrop
                    "1001imageportrait" -> Image.Type.Poster
                    "1001imagebanner" -> Image.Type.Banner
                    else -> Image.Type.Poster
                }

                Image(
                    type = type,
                    aspectRatio = when (key) {
                        "1001imagelandscape" -> 16f / 9f
                        "1001imageportrait" -> 2f / 3f
                        else -> 1f
                    },
                    url = configProvider.config.imageResizerServiceUrl + value,
                    templateUrl = configProvider.config.imageResizerServiceUrl + "{transforms}/" + value
                )
            }
            .toCollection(arrayListOf())
    }

    /**
     * Episode and season numbers default to 0 when absent, and toInt throws on non-numeric text.
     * Missing show or season ids become empty strings, while external_url stays nullable.
     */
    fun toEpisode(video: ContentDto): Episode {
        return Episode(
            id = video.id,
            title = video.title,
            publishDateRaw = video.timestamp,
            premiumContentType = extractPremiumContentType(video),
            externalUrl = video.metadata["external_url"],
            mpegStreamDetails = extractStreamDetails(video),
            episodeNumber = video.metadata["1001episodenumber"]?.toInt() ?: 0,
            description = video.description,
            images = buildImages(video),
            genres = extractGenres(video),
            parentalRatings = extractRatings(video),
            country = extractOrigin(video),
            casts = extractActors(video),
            directors = extractDirectors(video),
            producers = extractProducers(video),
            showId = video.metadata["1001seriesid"] ?: "",
            seasonId = video.metadata["1001seasonid"] ?: "",
            seasonNumber = video.metadata["1001seasonnumber"]?.toInt() ?: 0,
            duration = video.duration,
        )
    }

    /**
     * The coming-soon flag is true only for "yes" in any letter case, so an absent key, "true" or
     * "1" all give false.
     */
    fun toMovie(video: ContentDto): Movie {
        return Movie(
            id = video.id,
            title = video.title,
            publishDateRaw = video.timestamp,
            genres = extractGenres(video),
            casts = extractActors(video),
            directors = extractDirectors(video),
            producers = extractProducers(video),
            country = extractOrigin(video),
            provider = video.metadata["1001providerid"] ?: "",
            description = video.description,
            images = buildImages(video),
            parentalRatings = extractRatings(video),
            trailerId = video.metadata["1001trailerid"] ?: "",
            premiumContentType = extractPremiumContentType(video),
            externalUrl = video.metadata["external_url"],
            isComingSoonContent = "yes".equals(
                video.metadata["coming_soon"] ?: "",
                ignoreCase = true
            ),
            mpegStreamDetails = extractStreamDetails(video),
            duration = video.duration,
        )
    }

    /**
     * A season carries only its id, title, number, parent show id, images and premium type, with
     * no description or credits.
     */
    fun toSeason(video: ContentDto): Season {
        return Season(
            id = video.id,
            title = video.title,
            seasonNumber = video.metadata["1001seasonnumber"]?.toInt() ?: 0,
            showId = video.metadata["1001seriesid"] ?: "",
            images = buildImages(video),
            premiumContentType = extractPremiumContentType(video),
        )
    }

    /**
     * The subtype comes from the external asset type, which is passed as an empty string when
     * absent. The trailer id is stored in the field named trailer.
     */
    fun toShow(video: ContentDto): Show {
        return Show(
            id = video.id,
            title = video.title,
            publishDateRaw = video.timestamp,
            genres = extractGenres(video),
            casts = extractActors(video),
            directors = extractDirectors(video),
            producers = extractProducers(video),
            country = extractOrigin(video),
            provider = video.metadata["1001providerid"] ?: "",
            parentalRatings = extractRatings(video),
            description = video.description,
            images = buildImages(video),
            subtype = ShowSubType.getSubtype(video.metadata["1001assettypeexternal"] ?: ""),
            trailer = video.metadata["1001trailerid"] ?: "",
            premiumContentType = extractPremiumContentType(video),
            isComingSoonContent = "yes".equals(
                video.metadata["coming_soon"] ?: "",
                ignoreCase = true
            ),
            externalUrl = video.metadata["external_url"],
        )
    }

    /**
     * The channel number is kept as a string, defaults to empty, and is never parsed.
     */
    fun toChannel(video: ContentDto): Channel {
        return Channel(
            id = video.id,
            title = video.title,
            description = video.description,
            images = buildImages(video),
            genres = extractGenres(video),
            provider = video.metadata["1001providerid"] ?: "",
            premiumContentType = extractPremiumContentType(video),
            channelNumber = video.metadata["1001channelnumber"] ?: "",
        )
    }

    /**
     * Start and end times are parsed as Long and default to 0 when absent; toLong throws on
     * non-numeric text.
     */
    fun toProgram(video: ContentDto): Program {
        return Program(
            id = video.id,
            title = video.title,
            description = video.description,
            images = buildImages(video),
            genres = extractGenres(video),
            premiumContentType = extractPremiumContentType(video),
            duration = video.duration,
            mediaId = video.metadata["1001mediaid"] ?: "",
            startTime = video.metadata["1001programstart"]?.toLong() ?: 0L,
            endTime = video.metadata["1001programend"]?.toLong() ?: 0L,
            channelId = video.metadata["1001channelid"] ?: "",
            channelName = video.metadata["1001channelname"] ?: "",
        )
    }

    /**
     * Dispatches on the internal asset type, lowercased so "Episode" and "EPISODE" both match. An
     * absent or unknown type, including the empty string, falls back to toMovie. A "live" record
     * is built as a Movie with isLive set, and unlike toMovie it does not read coming_soon.
     * Channel and program records are never produced here.
     */
    fun toAsset(video: ContentDto): Asset {
        return when (video.metadata["1001assettypeinternal"]?.lowercase() ?: "") {
            "episode" -> toEpisode(video)
            "season" -> toSeason(video)
            "container" -> toShow(video)
            "live" -> Movie(
                id = video.id,
                title = video.title,
                publishDateRaw = video.timestamp,
                genres = extractGenres(video),
                casts = extractActors(video),
                directors = extractDirectors(video),
                producers = extractProducers(video),
                country = extractOrigin(video),
                provider = video.metadata["1001providerid"] ?: "",
                description = video.description,
                images = buildImages(video),
                parentalRatings = extractRatings(video),
                trailerId = video.metadata["1001trailerid"] ?: "",
                mpegStreamDetails = extractStreamDetails(video),
                premiumContentType = extractPremiumContentType(video),
                externalUrl = video.metadata["external_url"],
                isLive = true,
            )
            else -> toMovie(video)
        }
    }

}
