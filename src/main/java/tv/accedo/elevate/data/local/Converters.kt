/*
 * Room type converters that store image lists, stream details and premium content types as JSON
 * text, and calendars as epoch milliseconds.
 */
package tv.accedo.elevate.data.local

import androidx.room.TypeConverter
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import java.util.Calendar

@Serializable
object Converters {
    @TypeConverter
    fun fromList(value: List<Image>): String {
        return Json.encodeToString(value)
    }

    /**
     * Unlike the converters below, this has no try block, so malformed JSON throws out of the
     * read.
     */
    @TypeConverter
    fun toList(value: String): List<Image> {
        return Json.decodeFromString(value)
    }

    /**
     * Any decode failure, whether malformed text or an unexpected shape, returns null instead of
     * throwing.
     */
    @TypeConverter
    fun toStreamingDetails(value: String): StreamDetails? {
        return try {
            Json.decodeFromString<StreamDetails?>(value)
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun fromStreamingDetails(value: StreamDetails?): String {
        return try {
            Json.encodeToString(value)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Logs the error and falls back to the free type when the text can't be decoded, so a bad
     * value still loads.
     */
    @TypeConverter
    fun toPremiumContentType(value: String): PremiumContentType {
        return try {
            Json.decodeFromString(value)
        } catch (e: Exception) {
            Timber.d("Error: ${e.message}", e)
            PremiumContentType.free()
        }
    }

    @TypeConverter
    fun fromPremiumContentType(value: PremiumContentType): String {
        return try {
            Json.encodeToString(value)
        } catch (e: Exception) {
            Timber.d("Error: ${e.message}", e)
            ""
        }
    }

    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long {
        return calendar.timeInMillis
    }

    /**
     * Calendar.getInstance() uses the device's default time zone and locale, so only the instant
     * survives the round trip, not the original zone.
     */
    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar {
        return Calendar.getInstance().apply { timeInMillis = value }
    }
}
