/*
 * Shows a view-all list with the same CategoryContent grid, themed with the page's colors. It
 * requests more items using an offset when the end is reached. Loading appears in two ways: the
 * caller's showLoading flag, and the view model's isLoading state.
 */
package app.viewall

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components.LoadingHeader
import app.ui.components.LoadingIndicator
import app.theme.AppTheme
import app.theme.LocalAppColors as LocalColors
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType

@Composable
fun ViewAllScreen(
    showLoading: Boolean,
    viewModel: ViewAllViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
    userSubscriptionType: PackageType,
) {
    val state = viewModel.getState().collectAsStateWithLifecycle()
    val onEvent: (ViewAllEvent) -> Unit = viewModel::processEvent

    AppTheme(colors = LocalColors.current.fromPage((viewModel.page.colorsMap))) {
        // CategoryContent's own loader is turned off. Loading shows either as a header, from
        // showLoading, or as the indicator below, from isLoading.
        CategoryContent(
            title = state.value.title,
            header = {
                if (showLoading) LoadingHeader()
            },
            state = state.value,
            showLoading = false,
            onLoadMore = {
                val currentState = state.value
                if (currentState.items.isNotEmpty() && currentState.hasNext && !currentState.isLoading) {
                    // Sends the number of items already loaded as the offset, not a page number.
                    // With 30 items, this sends LoadMore(30). The empty-list check means no
                    // offset-0 request is made from here.
                    onEvent(ViewAllEvent.LoadMore(currentState.items.size))
                }
            },
            onNavUp = onNavUp,
            onItemClick = onItemClick,
            userSubscriptionType = userSubscriptionType,
        )
    }

    // Drawn after the themed content and outside AppTheme, while the view model reports isLoading.
    if (state.value.isLoading) {
        LoadingIndicator()
    }
}
