/*
 * Draws a small toggle track whose background and thumb colours swap with isDark, using the two
 * theme surface colours.
 */
package moresettings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import tv.accedo.elevate.app.ui.more.SwitchThumb

@Composable
fun ContentLambda(isDark: Boolean) {
    // Dark mode uses the dark surface for the track, so the thumb below takes the light one to
    // stay visible against it.
    val backgroundColor = when (isDark) {
        true -> AppTheme.colors.surfaceDark
        false -> AppTheme.colors.surfaceLight
    }

    // The thumb sits at the end when enabled and at the start otherwise.
    Box(
        modifier = Modifier
            .background(color = backgroundColor)
            .width(54.dp)
            .border(width = 1.dp, color = AppTheme.colors.surfaceDark, shape = RoundedCornerShape(16.dp)),
        contentAlignment = if (isDark) Alignment.TopEnd else Alignment.TopStart
    ) {
        val thumbColor = when (isDark) {
            true -> AppTheme.colors.surfaceLight
            false -> AppTheme.colors.surfaceDark
        }
        // The 4dp padding insets the thumb from the track's 1dp border and its rounded corners.
        SwitchThumb(Modifier.padding(4.dp), thumbColor)
    }
}
