/*
 * Shows one category's assets as a paged grid, themed with the page's colors. It reads
 * CategoryViewModel state and asks for the next page when the grid reaches its end.
 */
package app.viewall

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppTheme
import app.theme.LocalAppColors as LocalColors
import tv.accedo.elevate.domain.model.Asset

@Composable
fun CategoryScreen(
    viewModel: CategoryViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
) {
    // Collecting with the lifecycle stops state updates while the screen is not at least started.
    val state = viewModel.getState().collectAsStateWithLifecycle()

    val onEvent: (CategoryEvent) -> Unit = viewModel::processEvent

    AppTheme(colors = LocalColors.current.fromPage((viewModel.page.colorsMap))) {
        CategoryContent(
            title = state.value.title,
            state = state.value,
            onLoadMore = {
                if (state.value.hasNext && !state.value.isLoading) {
                    // The state's page already holds the next index, because each successful fetch
                    // stores pageNumber + 1. For example, after page 0 loads, this sends
                    // LoadPage(1).
                    val nextPage = state.value.page
                    onEvent(CategoryEvent.LoadPage(pageNumber = nextPage))
                }
            },
            onNavUp = onNavUp,
            onItemClick = onItemClick,
            userSubscriptionType = state.value.packageType,
        )
    }
}
