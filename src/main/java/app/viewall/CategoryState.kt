package app.viewall

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * State of the category and view-all screens: the loaded items or assets, paging and load flags.
 */
data class CategoryState(
    val title: String = "",
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
    val isError: Boolean = false,
    val items: List<Asset> = emptyList(),
    val page: Int = 0,
    val hasNext: Boolean = false,
    val packageType: PackageType = PackageType.Free,
    val assets: List<Asset> = emptyList(),
    val total: Int = 0,
    val nextPageToken: String = "",
    val assetType: AssetType = AssetType.MOVIE,
    val containerTemplate: Container.Template = Container.Template.Grid(Container.ItemType.Category),
)
