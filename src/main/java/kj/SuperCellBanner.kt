/*
 * Shows the VPN warning bar at the top of the content area for a limited time. A remembered flag
 * holds the visibility, and a LaunchedEffect keyed on show and durationSeconds sets the flag and
 * clears it after the delay. As a result, the bar hides on its own even while show stays true.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import kotlinx.coroutines.delay
import tv.app1001.android.R

/**
 * The VPN warning bar of the main screen: shown while show is true, and hidden again after
 * durationSeconds (the CMS vpnErrorBarDisableAfter) until show turns false and true again.
 */
@Composable
fun SuperCellBanner(padding: PaddingValues, show: Boolean, durationSeconds: Long) {
    // Without keys, remember keeps the flag across recompositions; it starts false, so nothing
    // shows before the effect first runs.
    val visible = remember { mutableStateOf(false) }
    // A change of either key cancels the pending delay and restarts the effect; show turning false
    // mid-delay hides the bar at once.
    LaunchedEffect(show, durationSeconds) {
        visible.value = show
        if (show) {
            // Seconds become milliseconds, so durationSeconds 5 waits 5000 ms; zero or a negative
            // value returns at once and hides the bar.
            delay(durationSeconds * 1000)
            visible.value = false
        }
    }
    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopCenter) {
        AnimatedVisibility(visible = visible.value) {
            Text(
                text = stringResource(R.string.vpnErrorMessage),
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
