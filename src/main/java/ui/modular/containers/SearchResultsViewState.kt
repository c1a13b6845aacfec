package ui.modular.containers

import androidx.annotation.StringRes
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

/**
 * One row of assets as a screen shows it: a page container's row (with its container and
 * template) or a search result section (with its title), the assets loaded so far, the load and
 * error flags, and the paging position.
 */
data class SearchResultsViewState(
    val container: Container? = null,
    val template: Container.Template? = null,
    @StringRes val titleRes: Int = 0,
    val assets: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val page: Int = 0,
    val hasMore: Boolean = false,
)
