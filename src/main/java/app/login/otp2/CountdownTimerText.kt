package app.login.otp2

import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * COUNTDOWN TIMER TEXT.
 *
 * Displays the countdown timer in `mm : ss` format while waiting for OTP resend availability.
 */
@Composable
fun CountdownTimerText(state: OtpValidationState) {
    // Splits total seconds into whole minutes and remaining seconds; for example, a timerValue of
    // 75 gives 1 and 15.
    val minutes = state.timerValue / 60
    val seconds = state.timerValue % 60

    // Pads each part to two digits, so 75 renders as "01 : 15" and 605 as "10 : 05".
    val formatted = buildString {
        if (minutes < 10) append("0") // Leading zero for minutes
        append(minutes)
        append(" : ")
        if (seconds < 10) append("0") // Leading zero for seconds
        append(seconds)
    }

    Text(
        text = formatted,
        modifier = Modifier.width(64.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.button.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    )
}
