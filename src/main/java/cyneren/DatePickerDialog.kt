/*
 * Shows a full-screen dialog with a close button above a platform CalendarView for picking one day
 * between a minimum and a maximum date. DatePickerDialog turns its LocalDate arguments into epoch
 * millis for DateRangeCalendar, which pushes them into the CalendarView and turns a tapped day
 * back into a LocalDate. A pick goes to onDateSelected and then closes the dialog through
 * onDismiss.
 */
package cyneren

import android.widget.CalendarView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.LocalSpacing
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Holds no state of its own, so the caller keeps the chosen date and must stop showing the dialog
 * when onDismiss fires.
 */
@Composable
fun DatePickerDialog(
    selectedDate: LocalDate,
    minDate: LocalDate,
    maxDate: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside does not close the dialog, so only the close button, a pick or a back press
    // reach onDismiss; dropping the platform width lets the Column below fill the screen.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false),
    ) {
        val spacing = LocalSpacing.current

        Column(modifier = Modifier.fillMaxSize().padding(spacing.medium)) {
            // Fixed-height row that keeps the close button at its right end.
            Box(modifier = Modifier.fillMaxWidth().height(30.dp)) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Every date becomes midnight in the device time zone, in epoch millis, as the
            // calendar reads them in local time.
            DateRangeCalendar(
                startMillis = selectedDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                minMillis = minDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                maxMillis = maxDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                onDateSelected = { date ->
                    onDateSelected(date)
                    onDismiss()
                },
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Takes millis that the CalendarView reads in local time, as DatePickerDialog produces them, and
 * reports each picked day as a LocalDate with no time zone.
 */
@Composable
fun DateRangeCalendar(
    startMillis: Long,
    minMillis: Long,
    maxMillis: Long,
    onDateSelected: (LocalDate) -> Unit,
) {
    AndroidView(
        factory = { context -> CalendarView(context) },
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        update = { calendarView ->
            calendarView.minDate = minMillis
            calendarView.maxDate = maxMillis
            calendarView.date = startMillis
            calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
                // CalendarView months are zero-based
                onDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
            }
        },
    )
}

// --- Epoch helpers ---

internal fun LocalDateTime.toEpochMillis(): Long = this.toInstant(ZoneOffset.UTC).toEpochMilli()
