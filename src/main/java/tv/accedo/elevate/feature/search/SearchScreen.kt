/*
 * Shows search as a query bar over result rows, all driven by the state of SearchViewModel. Edits,
 * clears and clicks go back to the view model as SearchActions. The state carries the query, three
 * result rows, the fetched full asset and an error flag. A click asks for the asset's details, and
 * the effect keyed on fullAsset opens them once they arrive; the error flag shows the
 * content-unavailable dialog instead.
 */
package tv.accedo.elevate.feature.search

import analytics.Analytics2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.LocalAppColors
import search.SearchComposables
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R
import ui.grid.AssetItem
import ui.grid.AssetPlaceholder
import ui.grid.GridTitle
import ui.modular.containers.SearchResultsViewState

/**
 * The search page: the query field (back, clear), then the movie, TV-show and series results of
 * [SearchViewModel]. A tap fetches the asset's details and opens them through [onAssetSelected];
 * details that cannot be had show "content unavailable".
 */
@Composable
fun SearchScreen(
    onAssetSelected: (Asset) -> Unit,
    onBackClick: () -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // collectAsState makes every new state recompose the screen while it is in the composition.
    val state by viewModel.uiState.collectAsState()
    val onEvent: (SearchAction) -> Unit = viewModel::processEvent
    // Built once per view model, so the same handler object is kept across recompositions.
    val fetchDetails = remember(viewModel) { AssetClickHandler(onEvent) }

    // Opens each asset whose details arrive while this page is shown; the id of the last one opened
    // is kept across the back stack, so coming back does not open it again.
    val opened = rememberSaveable { mutableStateOf(state.fullAsset?.id) }
    // The saved id starts as whatever asset the state already holds when the screen first appears,
    // so those details are not opened again on entry. For example, if the state holds asset 7 and
    // the user taps asset 9, then when 9's details arrive the ids differ, so 9 is opened and
    // becomes the saved id.
    LaunchedEffect(state.fullAsset) {
        val asset = state.fullAsset ?: return@LaunchedEffect
        if (asset.id != opened.value) {
            opened.value = asset.id
            onAssetSelected(asset)
        }
    }
    // Reads the state of the current composition. When the tapped asset's details are already in
    // fullAsset, onAssetSelected is called at once, and the effect above does not rerun because
    // fullAsset has not changed.
    val onItemClick: (Asset) -> Unit = { asset ->
        Analytics2.instance().track(ClickItemTracker(asset))
        // Details already fetched for this asset are opened again without a new request.
        val fetched = state.fullAsset
        if (fetched != null && fetched.id == asset.id) onAssetSelected(fetched) else fetchDetails(asset)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = LocalAppColors.current.onBackground)
            }
            // The trailing clear button exists only while the query has text. The value-change and
            // clear handlers are remembered per view model, like fetchDetails.
            TextField(
                value = state.searchQuery,
                onValueChange = remember(viewModel) { QueryChangeHandler(onEvent) },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.search)) },
                singleLine = true,
                trailingIcon = if (state.searchQuery.text.isNotEmpty()) {
                    { ClearButtonContent(remember(viewModel) { DispatchClearAction(onEvent) }) }
                } else null,
            )
        }
        // Below the query threshold, no results, placeholders or empty message are drawn at all.
        if (!state.isQueryBelowThreshold) {
            val rows = listOf(state.movieResultsViewState, state.showResultsViewState, state.seriesResultsViewState)
            // The empty message shows only when no row is loading and all three rows are empty.
            // For example, if movies are still loading while shows and series are empty, it stays
            // hidden.
            if (rows.none { it.isLoading || it.assets.isNotEmpty() }) {
                Text(
                    text = stringResource(R.string.noResultsFound),
                    modifier = Modifier.padding(16.dp),
                    color = LocalAppColors.current.onBackground,
                )
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows keep the fixed order movies, shows, series; a row that has finished loading
                // empty draws nothing.
                items(rows) { row -> SearchResultsRow(row, onItemClick, state.userSubscriptionType) }
            }
        }
    }

    if (state.isError) {
        // Dismissing the dialog sends Activate to the view model.
        AlertDialog(
            onDismissRequest = { onEvent(SearchAction.Activate) },
            text = SearchComposables.contentUnavailableContent,
            buttons = { SearchContentLambda(viewModel::processEvent, remember { mutableStateOf(false) })() },
        )
    }
}

/** One result type: its title, then its assets in a row (placeholders while the first page loads). */
@Composable
private fun SearchResultsRow(row: SearchResultsViewState, onItemClick: (Asset) -> Unit, userSubscriptionType: PackageType) {
    if (!row.isLoading && row.assets.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        GridTitle(stringResource(row.titleRes), Modifier.padding(horizontal = 16.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Three placeholders appear only while the first page loads; once assets exist they
            // are shown, even if loading continues.
            if (row.isLoading && row.assets.isEmpty()) {
                // At 120 dp wide, a 2:3 ratio makes every card 180 dp tall, whether placeholder or
                // poster.
                items(3) { AssetPlaceholder(Modifier.width(120.dp).aspectRatio(2f / 3f)) }
            } else {
                items(row.assets) { asset ->
                    AssetItem(Modifier.width(120.dp).aspectRatio(2f / 3f), asset, Image.Type.Poster, onItemClick, true, userSubscriptionType)
                }
            }
        }
    }
}
