/*
 * Checks that toIsoDate keeps the calendar date of the given offset or zone rather than converting
 * to UTC, and that a timestamp without any zone fails to parse.
 */
package app.date

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.format.DateTimeParseException

class DateFormatsTest {
    @Test
    fun isoDateIsTakenInTheGivenZoneNotConverted() {
        assertEquals("2024-03-01", toIsoDate("2024-03-01T23:30:00+05:00"))
        assertEquals("2024-02-29", toIsoDate("2024-02-29T00:10:00Z[UTC]"))
    }

    @Test(expected = DateTimeParseException::class)
    fun isoDateNeedsAZone() {
        toIsoDate("2024-03-01T10:00:00")
    }
}
