/*
 * Draws one dropdown row's label as the localized season-number string, stretched to the row
 * width.
 */
package app.showdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import tv.accedo.elevate.domain.model.Season
import tv.app1001.android.R

@Composable
internal fun SeasonMenuItemContent(season: Season, scope: RowScope) {
    Text(
        text = stringResource(R.string.seasonWithNumber, season.seasonNumber),
        modifier = with(scope) { Modifier.fillMaxWidth().align(Alignment.CenterVertically) },
        style = MaterialTheme.typography.body1
    )
}
