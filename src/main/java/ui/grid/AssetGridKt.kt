/*
 * Lays out asset tiles in a grid in two ways. NoPagingRow composes every row of a list held fully
 * in memory as a Column of Rows, while AssetGrid uses a lazy vertical grid and passes its scroll
 * state to LoadMoreItemsIfNeeded together with the next-page callback. Both pick backdrop images
 * when the aspect ratio is above 1 and poster images otherwise. Both show placeholder tiles while
 * loading with no items yet. Padding and spacing come from the theme dimensions imported as
 * ThemeSpacing.
 */
package ui.grid

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.Dimens as ThemeSpacing
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

/**
 * Composes every tile at once rather than lazily. columns must be above zero because it is an
 * integer divisor. Example: 7 items in 3 columns gives 7 % 3 = 1, so 7 / 3 + 1 = 3 rows, and the
 * last row holds one tile beside two empty cells.
 */
@Composable
fun NoPagingRow(
    isLoading: Boolean = false,
    items: List<Asset>,
    headerContent: @Composable () -> Unit,
    columns: Int,
    aspectRatio: Float,
    onClick: (Asset) -> Unit,
    showLabels: Boolean = true,
    userSubscriptionType: PackageType
) {
    val horizontalPadding = ThemeSpacing.horizontalPadding
    val verticalPadding = ThemeSpacing.verticalPadding
    val rowSpacing = ThemeSpacing.rowSpacing
    val columnSpacing = ThemeSpacing.columnSpacing
    // While loading without items, rows are laid out for 40 placeholders
    val rowCount = if (isLoading && items.isEmpty()) {
        // Integer division drops any remainder, so with 3 columns there are 13 rows, giving 39
        // placeholders rather than 40.
        40 / columns
    } else if (items.size % columns == 0) {
        items.size / columns
    } else {
        items.size / columns + 1
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        headerContent()
        for (rowIndex in 0 until rowCount) {
            if (rowIndex == 0) {
                // Vertical padding goes only above the first row, matching the padding written
                // after the last row below.
                Spacer(modifier = Modifier.height(verticalPadding).fillMaxWidth())
            }
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding)) {
                val itemModifier = Modifier
                    .aspectRatio(aspectRatio)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                for (columnIndex in 0 until columns) {
                    // Every cell takes an equal weight even when it is empty, so tiles in a
                    // partial last row stay aligned with the columns above.
                    Box(modifier = Modifier.weight(1f)) {
                        val index = rowIndex * columns + columnIndex
                        if (isLoading && items.isEmpty()) {
                            // With 40 / columns rows, index never exceeds the slot count, so this
                            // check only matters if columns does not divide 40.
                            if (index < 40) {
                                AssetPlaceholder(itemModifier)
                            }
                        } else {
                            if (index < items.size) {
                                AssetItem(
                                    itemModifier,
                                    items[index],
                                    if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster,
                                    onClick,
                                    showLabels,
                                    userSubscriptionType
                                )
                            }
                        }
                    }
                    // Column spacing is added between cells only, not after the last one.
                    if (columnIndex < columns - 1) {
                        Spacer(modifier = Modifier.width(columnSpacing))
                    }
                }
            }
            // Rows are separated by rowSpacing, and the final row is followed by verticalPadding
            // instead.
            if (rowIndex < rowCount - 1) {
                Spacer(modifier = Modifier.height(rowSpacing).fillMaxWidth())
            } else {
                Spacer(modifier = Modifier.height(verticalPadding).fillMaxWidth())
            }
        }
    }
}

/**
 * Builds a lazy grid whose column count and tile aspect ratio depend on whether the template's
 * item type is Wide. An optional title spans the whole first line. While loading with no items it
 * shows 20 placeholders. While loading with items it shows a spinner after them. loadMoreThreshold
 * and loadNextPage go straight to LoadMoreItemsIfNeeded along with the grid state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AssetGrid(
    title: String = "",
    isLoading: Boolean = false,
    items: List<Asset>,
    gridTemplate: Container.Template.Grid,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (Asset) -> Unit,
    loadMoreThreshold: Int = 1,
    loadNextPage: () -> Unit,
    showLabels: Boolean = true,
    userSubscriptionType: PackageType
) {
    val gridState = rememberLazyGridState()
    val columns = if (gridTemplate.itemType is Container.ItemType.Wide) {
        // Wide items get more columns as the screen gets wider
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        when {
            // Each range includes its lower bound and excludes its upper one. Widths of 1440dp and
            // above reach the else branch and keep 5 columns.
            screenWidthDp in 0 until 600 -> 2
            screenWidthDp in 600 until 905 -> 3
            screenWidthDp in 905 until 1240 -> 4
            screenWidthDp in 1240 until 1440 -> 5
            else -> 5
        }
    } else {
        // Non-wide items use the fixed theme column count, whatever the screen width.
        ThemeSpacing.gridColumns
    }
    val horizontalPadding = ThemeSpacing.horizontalPadding
    val verticalPadding = ThemeSpacing.verticalPadding
    val rowSpacing = ThemeSpacing.rowSpacing
    val columnSpacing = ThemeSpacing.columnSpacing
    val aspectRatio = if (gridTemplate.itemType is Container.ItemType.Wide) {
        ThemeSpacing.wideAspectRatio
    } else {
        ThemeSpacing.posterAspectRatio
    }
    // Only the horizontal parts of gridPadding are used below. Top and bottom add verticalPadding
    // to the caller's padding directly.
    val gridPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

    // Start and end padding are resolved as left-to-right and added to the caller's values. For
    // example, 16dp of theme padding plus an 8dp caller start gives 24dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(
            start = gridPadding.calculateStartPadding(LayoutDirection.Ltr) +
                contentPadding.calculateStartPadding(LayoutDirection.Ltr),
            top = contentPadding.calculateTopPadding() + verticalPadding,
            end = gridPadding.calculateEndPadding(LayoutDirection.Ltr) +
                contentPadding.calculateEndPadding(LayoutDirection.Ltr),
            bottom = contentPadding.calculateBottomPadding() + verticalPadding
        ),
        verticalArrangement = Arrangement.spacedBy(rowSpacing),
        horizontalArrangement = Arrangement.spacedBy(columnSpacing)
    ) {
        if (title.isNotEmpty()) {
            // The title is keyed by its own text and spans maxLineSpan, so it fills a whole line
            // whatever the column count.
            item(key = title, span = { GridItemSpan(maxLineSpan) }) {
                GridTitle(title, modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(ThemeSpacing.titleSpacing).fillMaxWidth())
            }
        }

        if (isLoading && items.isEmpty()) {
            // Keying placeholders by index gives each one a stable identity across recompositions,
            // which animateItemPlacement uses to animate position changes.
            items(
                count = 20,
                key = { index -> PagingPlaceholderKey(index) },
                span = { GridItemSpan(1) }
            ) {
                AssetPlaceholder(
                    Modifier.animateItemPlacement().aspectRatio(aspectRatio).fillMaxWidth()
                )
            }
        } else {
            // No key is given here, so the grid identifies assets by position.
            items(items) { asset ->
                AssetItem(
                    Modifier
                        .animateItemPlacement()
                        .aspectRatio(aspectRatio)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp)),
                    asset,
                    if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster,
                    onClick,
                    showLabels,
                    userSubscriptionType
                )
            }
            // Loading indicator below the items while the next page is fetched
            if (isLoading) {
                // The spinner spans the full line so it sits centred below the last row, not
                // inside a single cell.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Box(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }
    }

    // The remembered wrapper is recreated only when loadNextPage changes, so LoadMoreItemsIfNeeded
    // gets the same lambda instance across recompositions.
    LoadMoreItemsIfNeeded(
        gridState,
        loadMoreThreshold,
        remember(loadNextPage) { { loadNextPage() } }
    )
}
