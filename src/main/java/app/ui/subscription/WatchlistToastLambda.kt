/*
 * Builds the composable body that NotificationPopupContent passes to its Surface: a full-width,
 * padded row with two stacked text lines on the left and a close icon button on the right. The
 * isInWatchlist flag picks both string resources, and onDismiss is wired straight to the button's
 * click.
 */
package app.ui.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Palette as ColorPalette
import app.theme.LocalAppColors as LocalColors
import app.theme.Dimens as ThemeTokens
import tv.app1001.android.R

/** Popup body: title and description of the watchlist change, with a close button on the right. */
fun watchlistToastLambda(
    isInWatchlist: Boolean,
    onDismiss: () -> Unit
): @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .padding(
                horizontal = ThemeTokens.horizontalPadding,
                vertical = ThemeTokens.verticalPadding
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // SpaceBetween pushes this column to the start and the button to the end of the full row
        // width.
        Column {
            // A false isInWatchlist selects the added-to-watchlist title and a true one selects
            // the removed title; the description below follows the same mapping.
            Text(
                text = stringResource(
                    id = if (!isInWatchlist)
                        R.string.addedToWatchlist
                    else
                        R.string.removedFromWatchlist
                ),
                color = LocalColors.current.onSurface,
                style = MaterialTheme.typography.body2
            )
            // Secondary line in caption style, dimmed to half alpha of the onSurface colour.
            Text(
                text = stringResource(
                    id = if (!isInWatchlist)
                        R.string.contentAddedToWatchlist
                    else
                        R.string.contentRemovedFromWatchlist
                ),
                color = ColorPalette.withAlpha50(LocalColors.current.onSurface),
                style = MaterialTheme.typography.caption
            )
        }
        // The fixed 24 dp size and vertical centering line the button up with the middle of the
        // two text lines rather than the top of the row.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null
            )
        }
    }
}
