/*
 * Draws the dropdown's trailing arrow, choosing the up or down drawable from the shared expanded
 * state so it flips each time that state changes.
 */
package app.showdetails

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import app.theme.Palette as ColorPalette
import tv.app1001.android.R

@Composable
internal fun ArrowIconContent(
    expandedState: MutableState<Boolean>,
) {
    Icon(
        painter = painterResource(if (expandedState.isExpanded) R.drawable.arrow_up else R.drawable.arrow_down),
        contentDescription = "arrow_down",
        tint = ColorPalette.onSurface
    )
}
