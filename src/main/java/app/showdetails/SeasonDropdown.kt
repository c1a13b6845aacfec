/*
 * Season picker built from a read-only outlined text field that shows the selected season number
 * and an exposed dropdown listing every season. One remembered boolean, created here, is the only
 * expansion state: the box, the arrow icon, the menu, the dismiss action, each item's click action
 * and a keyed effect all read or write it. Clicking the box flips it, choosing an item reports the
 * season to the caller and closes the menu, and a dismiss request closes it with no selection. The
 * caller owns the selected season; this composable only displays it and reports choices.
 */
package app.showdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Dimens.horizontalPadding as MainMargin
import app.theme.AppTheme
import app.theme.LocalAppColors
import tv.accedo.elevate.domain.model.Season
import tv.app1001.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SeasonDropdown(
    selectedSeason: Season,
    seasons: List<Season>,
    onSeasonSelected: (Season) -> Unit,
) {
    // remember keeps the flag across recompositions; it starts collapsed and starts collapsed
    // again if the dropdown leaves and later re-enters composition.
    val expandedState = remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = expandedState.isExpanded,
        onExpandedChange = {
            expandedState.value = !expandedState.isExpanded
        },
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = MainMargin)
            .fillMaxWidth()
            .background(LocalAppColors.current.dropdownBackground, RoundedCornerShape(16))
    ) {
        // readOnly together with a no-op onValueChange means the text changes only when
        // selectedSeason changes; the transparent borders leave the rounded background from the
        // box modifier as the visible outline.
        OutlinedTextField(
            value = stringResource(R.string.seasonWithNumber, selectedSeason.seasonNumber),
            onValueChange = IgnoreStringAction.instance,
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            readOnly = true,
            textStyle = AppTheme.typography.material.body1,
            trailingIcon = {
                ArrowIconContent(expandedState)
            },
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = AppTheme.colors.content,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                trailingIconColor = AppTheme.colors.content,
            )
        )
        ExposedDropdownMenu(
            expanded = expandedState.isExpanded,
            onDismissRequest = DismissMenuAction(expandedState),
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.menuBackground, RoundedCornerShape(16))
        ) {
            // Receives the same state object, so an item click can close this menu.
            SeasonMenuContent(seasons, selectedSeason, onSeasonSelected, expandedState)
        }
        // The flag is the effect key, so ExpandedStateEffect is cancelled and restarted each time
        // the menu opens or closes.
        LaunchedEffect(expandedState.isExpanded, ExpandedStateEffect(expandedState))
    }
}

/**
 * Shorthand for value; reading it in composition subscribes the reader to changes, just as reading
 * value does.
 */
internal val MutableState<Boolean>.isExpanded get() = value
