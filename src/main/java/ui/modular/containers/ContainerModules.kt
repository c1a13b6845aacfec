package ui.modular.containers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.Dimens as ThemeSpacing
import app.theme.LocalAppColors
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R
import ui.grid.AssetGrid
import ui.grid.AssetItem
import ui.grid.AssetPlaceholder
import ui.grid.GridTitle
import androidx.compose.ui.res.stringResource

/**
 * Fetches one page of a container's assets, from [offset], into the container's state.
 */
internal suspend fun processEvent(viewModel: ContainersViewModel, container: Container, offset: Int) {
    FetchFromContainerJob(viewModel = viewModel, container = container, page = offset).run()
}

/**
 * A page made of one grid container: the container's assets as a grid that asks for the next page
 * (from the offset after the assets shown) when it is scrolled to its end.
 */
@Composable
internal fun GridModule(
    contentPadding: PaddingValues,
    container: StateFlow<SearchResultsViewState>,
    onEvent: (Container, Int) -> Unit,
    onItemClick: (Asset) -> Unit,
    userSubscriptionType: PackageType,
) {
    val state by container.collectAsStateWithLifecycle()
    val source = state.container ?: return
    AssetGrid(
        title = source.title,
        isLoading = state.isLoading,
        items = state.assets,
        gridTemplate = source.template as? Container.Template.Grid ?: Container.Template.Grid(source.template.itemType),
        contentPadding = contentPadding,
        onClick = onItemClick,
        loadNextPage = {
            if (state.hasMore && !state.isLoading) onEvent(source, state.assets.size)
        },
        userSubscriptionType = userSubscriptionType,
    )
}

/**
 * One container of a page as a horizontal row: its title with "More" (see all), then its cards (a hero
 * card fills the row, the others share it three to a screen). Continue-watching cards play their
 * asset; the others open it. A row that loaded nothing takes no space.
 */
@Composable
internal fun ModuleRow(
    container: StateFlow<SearchResultsViewState>,
    onItemClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onSeeAll: (Container) -> Unit,
    userSubscriptionType: PackageType,
    onSubscribeClick: () -> Unit,
) {
    val state by container.collectAsStateWithLifecycle()
    val source = state.container ?: return
    if (!state.isLoading && state.assets.isEmpty()) return
    val aspectRatio = ContainerCardSizer(source.template).resolveTemplateAspectRatio()
    val isHero = source.template is Container.Template.Hero
    val imageType = if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster
    val onClick = if (source.template.itemType is Container.ItemType.ContinueWatching) onItemPlay else onItemClick
    val card: @Composable LazyItemScope.() -> Modifier = {
        Modifier.fillParentMaxWidth(if (isHero) 1f else 1f / ThemeSpacing.gridColumns).aspectRatio(aspectRatio)
    }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = ThemeSpacing.verticalPadding)) {
        if (source.title.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = ThemeSpacing.horizontalPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                GridTitle(source.title)
                if (source.isPaginationEnabled()) {
                    TextButton(onClick = { onSeeAll(source) }) {
                        Text(text = stringResource(R.string.more), color = LocalAppColors.current.colorOnBackground)
                    }
                }
            }
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = ThemeSpacing.horizontalPadding, vertical = ThemeSpacing.titleSpacing),
            horizontalArrangement = Arrangement.spacedBy(ThemeSpacing.columnSpacing),
        ) {
            if (state.isLoading && state.assets.isEmpty()) {
                items(ThemeSpacing.gridColumns) { AssetPlaceholder(card()) }
            } else {
                items(state.assets) { asset ->
                    AssetItem(card(), asset, imageType, onClick, !isHero, userSubscriptionType)
                }
            }
        }
    }
}
