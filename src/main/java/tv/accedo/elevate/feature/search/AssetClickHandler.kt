/*
 * Turns each tapped asset into SearchAction.AssetClicked carrying that asset and passes it to the
 * handler.
 */
package tv.accedo.elevate.feature.search

import tv.accedo.elevate.domain.model.Asset

class AssetClickHandler(private val handler: (SearchAction) -> Unit) :
    (Asset) -> Unit {

    override fun invoke(asset: Asset) {
        handler(SearchAction.AssetClicked(asset))
    }
}
