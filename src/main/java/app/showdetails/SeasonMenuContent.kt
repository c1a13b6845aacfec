/*
 * Emits one menu row per season into the dropdown's column, in list order. It highlights the row
 * whose id equals the selected season's id and gives each row a SeasonSelectAction that reports
 * the choice and closes the menu.
 */
package app.showdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import tv.accedo.elevate.domain.model.Season

@ExperimentalMaterialApi
@Composable
internal fun ColumnScope.SeasonMenuContent(
    seasons: List<Season>,
    season: Season,
    onSeasonSelected: (Season) -> Unit,
    expandedState: MutableState<Boolean>
) {
    seasons.forEach {
        DropdownMenuItem(
            onClick = SeasonSelectAction(onSeasonSelected, it, expandedState),
            modifier = Modifier
                .fillMaxWidth()
                .then(if (it.id == season.id) Modifier.background(LocalAppColors.current.selected) else Modifier)

        ) {
            SeasonMenuItemContent(it, this)
        }

    }

}
