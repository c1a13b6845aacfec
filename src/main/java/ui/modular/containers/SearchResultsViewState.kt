package ui.modular.containers

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

/**
 * State of one row of assets: a CMS container on a page, or a section of the search results
 * (named by [titleRes]). [page] is the offset of the last page loaded.
 */
data class SearchResultsViewState(
    val container: Container? = null,
    val template: Container.Template? = null,
    val titleRes: Int = 0,
    val assets: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val page: Int = 0,
    val hasMore: Boolean = false,
)
