/*
 * Provides the pieces of an asset grid: a title, a placeholder cell shown while loading, the asset
 * cell itself, and a paging trigger. Cells get their size from the modifier the caller passes in.
 * LoadMoreItemsIfNeeded keeps no list of its own; it watches the grid's layout and asks the caller
 * for another page when the end comes near.
 */
package ui.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.premium.PremiumIcon
import app.theme.LocalAppColors
import app.theme.placeholderTint
import app.ui.components.ContentImage
import images.ImageUtils
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType

/** The title line above a grid. */
@Composable
fun GridTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        style = MaterialTheme.typography.h6,
        color = LocalAppColors.current.colorOnBackground,
    )
}

/** An empty cell drawn while the items load. */
@Composable
fun AssetPlaceholder(modifier: Modifier = Modifier) {
    Box(modifier = modifier.background(placeholderTint(LocalAppColors.current.overlay)))
}

/**
 * One grid cell: the asset's image of [imageType], its title below it when [showLabels], and the
 * premium badge when the user's package cannot play it. A tap calls [onClick] with the asset.
 */
@Composable
fun AssetItem(
    modifier: Modifier,
    asset: Asset,
    imageType: Image.Type,
    onClick: (Asset) -> Unit,
    showLabels: Boolean,
    userSubscriptionType: PackageType,
) {
    // The click sits on the Column, so both image and label respond. The caller's sizing modifier
    // goes to the Box, so the label sits below the sized image rather than inside it.
    Column(modifier = Modifier.clickable { onClick(asset) }) {
        Box(modifier = modifier) {
            ContentImage(
                image = ImageUtils.findByType(asset.images, imageType),
                contentDescription = asset.title,
                modifier = Modifier.fillMaxSize(),
            )
            // The badge is drawn over the top-right corner of the image only when the asset cannot
            // be played with the user's package.
            if (!asset.canBePlayedBy(userSubscriptionType)) {
                PremiumIcon(modifier = Modifier.align(Alignment.TopEnd).padding(4.dp))
            }
        }
        if (showLabels) {
            Text(
                text = asset.title,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body2,
                color = LocalAppColors.current.colorOnBackground,
            )
        }
    }
}

/**
 * Calls [loadMore] when the last visible item of [gridState] comes within [threshold] items of the
 * end of the grid.
 */
@Composable
fun LoadMoreItemsIfNeeded(gridState: LazyGridState, threshold: Int, loadMore: () -> Unit) {
    // This holds the latest loadMore, so the effect below calls the current lambda without
    // restarting when the caller passes a new one.
    val currentLoadMore by rememberUpdatedState(loadMore)
    // derivedStateOf reads the layout on every change but reports only when the Boolean flips, so
    // scrolling within the same side of the threshold triggers nothing.
    val shouldLoadMore by remember(gridState, threshold) {
        derivedStateOf {
            val info = gridState.layoutInfo
            // With no visible items there is no position to measure, so no load is requested.
            val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: return@derivedStateOf false
            // Example: with 20 items and threshold 3, the result is true once the last visible
            // index reaches 16.
            info.totalItemsCount > 0 && lastVisible >= info.totalItemsCount - 1 - threshold
        }
    }
    // Keyed on the flag, the effect runs on each flip and loads only on a flip to true. Another
    // call needs the flag to go false first, for example after new items raise the total.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) currentLoadMore()
    }
}
