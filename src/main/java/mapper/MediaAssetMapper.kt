/*
 * Turns a stored favorite record into a domain asset: toMediaAsset picks Show or Movie from the
 * record's internal asset type and fills images through getImages. Every image URL is built by
 * plain string concatenation onto the image resizer base URL, which is read through the injected
 * config provider. The mapper keeps no other state, so calls can come in any order.
 */
package mapper

import app.data.ConfigSource
import app.datastore.write.AppConfigProvider
import app.login.model.FavoriteItem
import java.util.Locale
import javax.inject.Inject
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Builds watchlist entries from a FavoriteItem. Every result is marked isFavorite and free,
 * whatever the item.
 */
class MediaAssetMapper @Inject constructor(
    configProvider: AppConfigProvider,
) {
    /**
     * Held as ConfigSource but cast back to AppConfigProvider when read; the cast succeeds because
     * the constructor only accepts an AppConfigProvider.
     */
    private val configProvider: ConfigSource = configProvider

    fun getImageResizerUrl() = (configProvider as AppConfigProvider).config.imageResizerServiceUrl

    /**
     * Produces at most three images in fixed order (banner, poster, backdrop) and skips any empty
     * path, so a record with no paths gives an empty list. With base "B" and portrait "p.jpg", url
     * is "Bp.jpg" and templateUrl is "B{transforms}/p.jpg"; no slash is added between base and
     * path.
     */
    fun getImages(favorite: FavoriteItem): List<Image> = buildList {
        val imageBanner = favorite.imagebanner
        if (imageBanner.isNotEmpty()) {
            add(
                Image(
                    type = Image.Type.Banner,
                    aspectRatio = 1f,
                    templateUrl = getImageResizerUrl() + "{transforms}/" + imageBanner,
                    url = getImageResizerUrl() + imageBanner
                )
            )
        }

        val imagePortrait = favorite.imageportrait
        if (imagePortrait.isNotEmpty()) {
            add(
                Image(
                    type = Image.Type.Poster,
                    aspectRatio = 2f / 3f,
                    templateUrl = getImageResizerUrl() + "{transforms}/" + imagePortrait,
                    url = getImageResizerUrl() + imagePortrait
                )
            )
        }

        val imageLandscape = favorite.imagelandscape
        if (imageLandscape.isNotEmpty()) {
            add(
                Image(
                    type = Image.Type.Backdrop,
                    aspectRatio = 16f / 9f,
                    templateUrl = getImageResizerUrl() + "{transforms}/" + imageLandscape,
                    url = getImageResizerUrl() + imageLandscape
                )
            )
        }
    }

    fun toMediaAsset(response: FavoriteItem): MediaAsset {
        // Lowercasing with Locale.ROOT keeps the match locale-independent, so "CONTAINER" still
        // matches.
        val assetType = response.assettypeinternal.lowercase(Locale.ROOT)

        // Any other value, including an empty string, falls through to a non-live Movie.
        return if (assetType == "container") {
            Show(
                id = response.id,
                title = response.name,
                images = getImages(response),
                subtype = ShowSubType.getSubtype(response.assettypeexternal),
                premiumContentType = PremiumContentType.free(),
                isFavorite = true
            )
        } else {
            Movie(
                id = response.id,
                title = response.name,
                images = getImages(response),
                premiumContentType = PremiumContentType.free(),
                isLive = false,
                isFavorite = true
            )
        }
    }
}
