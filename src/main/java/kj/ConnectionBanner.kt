/*
 * Shows a no-connection bar at the bottom of the content area, animated in and out as isConnected
 * changes. It keeps no state: the caller supplies both the connectivity flag and the padding.
 */
package kj

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import tv.app1001.android.R

/**
 * A bar at the bottom of the main screen's content while the device has no connection.
 */
@Composable
fun ConnectionBanner(padding: PaddingValues, isConnected: Boolean) {
    // The box fills the area inside the given padding, so the bar rests on that area's bottom
    // edge.
    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.BottomCenter) {
        // Visibility is just the negation of isConnected; the default enter and exit transitions
        // run on each change.
        AnimatedVisibility(visible = !isConnected) {
            // The full-width text with the dialog background colour is what makes it read as a
            // bar.
            Text(
                text = stringResource(R.string.noInternetErrorTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalAppColors.current.dialogBackground)
                    .padding(12.dp),
                color = LocalAppColors.current.onBackground,
                textAlign = TextAlign.Center,
            )
        }
    }
}
