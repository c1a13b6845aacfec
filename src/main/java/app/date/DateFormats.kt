/*
 * Shared formatters for clock time, weekday-and-day, month name and year-month-day output, plus
 * toIsoDate, which keeps only the calendar-date part of a zoned date-time string.
 */
package app.date

import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

val TIME_FORMAT: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.ROOT)
val DAY_FORMAT = SimpleDateFormat("EEE, MMM d", Locale.ROOT)

/**
 * With no locale given, day and month names follow the default locale.
 */
val DAY_FORMAT_ZONED = DateTimeFormatter.ofPattern("EEE, MMM d")

val MONTH_FORMAT_ZONED = DateTimeFormatter.ofPattern("MMMM")

val ZONED_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd")

/**
 * Keeps the date in the string's own zone without converting it. Text that can't be parsed throws
 * DateTimeParseException.
 */
fun toIsoDate(dateTime: String): String {
    return ZonedDateTime
        .parse(dateTime)
        .format(ZONED_DATE_FORMAT)
}
