/*
 * A single shared asset handler that ignores every asset passed in.
 */
package tv.accedo.elevate.feature.search

import tv.accedo.elevate.domain.model.Asset

object NoOpAssetHandler : (Asset) -> Unit {
    override fun invoke(asset: Asset) {}
}
