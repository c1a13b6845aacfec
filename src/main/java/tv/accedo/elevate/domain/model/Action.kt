/*
 * Defines the closed set of user actions, most carrying the media asset or provider data they act
 * on, so a when over Action can be exhaustive.
 */
package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata

sealed interface Action {
    object Login : Action
    data class Favorite(val asset: MediaAsset?, val isFavorite: Boolean) : Action
    data class Download(val asset: MediaAsset) : Action
    data class Share(val asset: MediaAsset) : Action
    /**
     * Play and PlayTrailer are disabled unless isEnabled is passed as true.
     */
    data class Play(val asset: MediaAsset?, val isEnabled: Boolean = false) : Action
    data class PlayTrailer(val asset: MediaAsset?, val isEnabled: Boolean = false) : Action
    data class ExternalContentPlay(val type: ContentProviderMetadata) : Action
    object RestrictedContentPlay : Action
    object Subscribe : Action

}
