/*
 * Shows the search screen with the caller's callbacks and calls trackEvent on every composition,
 * not just once per visit.
 */
package app.search.route

import androidx.compose.runtime.Composable
import app.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.feature.search.SearchScreen

@Composable
fun SearchDestinationContent(
    onAssetSelected: (Asset) -> Unit,
    onBackClick: () -> Unit
) {
    SearchScreen(
        onAssetSelected = onAssetSelected,
        onBackClick = onBackClick
    )

    trackEvent(
        "Search",
        "search"
    )
}
