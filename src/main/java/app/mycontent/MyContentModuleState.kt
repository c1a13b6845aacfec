/*
 * Holds one content module's state: tab title, assets, loading flag and display template. The
 * defaults give an empty portrait carousel.
 */
package app.mycontent

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class MyContentModuleState(
    val tabTitle: Int = -1,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val template: Container.Template = Container.Template.Carousel(
        Container.ItemType.Portrait),
)
