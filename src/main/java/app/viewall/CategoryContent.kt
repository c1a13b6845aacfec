package app.viewall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.BackButton
import app.ui.components.NoContentView
import app.ui.components.TopBar
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R
import ui.grid.AssetGrid

/**
 * The category and view-all page: a top bar with the title and a back arrow, the [header], then
 * the grid of the loaded items in the state's template, which asks [onLoadMore] for the next page
 * as its end comes into view. Placeholders fill the grid while the first page loads when
 * [showLoading]; a finished load with nothing to show says so.
 */
@Composable
fun CategoryContent(
    title: String,
    state: CategoryState,
    onLoadMore: () -> Unit,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
    userSubscriptionType: PackageType,
    header: @Composable () -> Unit = {},
    showLoading: Boolean = true,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        TopBar(title = title, navigationIcon = { BackButton(onClick = onNavUp) })
        header()
        if (state.items.isEmpty() && !state.isLoading && (state.isEmpty || state.isError)) {
            NoContentView(title = stringResource(R.string.noContent))
        } else {
            AssetGrid(
                isLoading = showLoading && state.isLoading,
                items = state.items,
                gridTemplate = state.containerTemplate as? Container.Template.Grid
                    ?: Container.Template.Grid(Container.ItemType.Category),
                onClick = onItemClick,
                loadNextPage = onLoadMore,
                userSubscriptionType = userSubscriptionType,
            )
        }
    }
}
