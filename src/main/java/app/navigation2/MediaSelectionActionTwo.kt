/*
 * Callable that gives each asset, with the media callback, to playAsset, invoked on the
 * ElevateAppNavigator type.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media

class MediaSelectionActionTwo(private val home: ElevateAppNavigator, private val onMedia: (Media) -> Unit) : (Asset) -> Unit {
    override fun invoke(p1: Asset) {
        return ElevateAppNavigator.playAsset(onMedia, p1)
    }
}
