/*
 * Builds the images, genres and premium type once per result and then picks the asset class from
 * the content type, so every branch gets the same shared values. Image URLs join the app config's
 * image resizer base with each non-empty image path from the result.
 */
package result.mapper

import app.datastore.write.AppConfigProvider
import jump.model.Result
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Maps one search or recommendation result to a domain asset by its internal content type, as
 * VideoMapper does for catalogue records: "container" is a Show, "episode" an Episode, any other a
 * Movie ("live" flagged as live).
 */
class ResultMapper(private val configProvider: AppConfigProvider) {

    fun toAsset(result: Result): Asset {
        val images = images(result)
        val genres = result.genres.map { Genre(name = it) }
        // A null packageCode is read as 0 before it is passed to PremiumContentType.valurFor; the
        // three flags are always false here.
        val premium = PremiumContentType.valurFor(result.packageCode ?: 0, false, false, false)
        // The type is lowercased, so "Container" or "EPISODE" still match; any other value,
        // including an empty one, falls to Movie. Only the Show branch reads contenttypeexternal,
        // for its subtype.
        return when (result.contentType.lowercase()) {
            "container" -> Show(
                id = result.contentId,
                title = result.title,
                images = images,
                genres = genres,
                premiumContentType = premium,
                subtype = ShowSubType.getSubtype(result.contenttypeexternal),
            )
            "episode" -> Episode(
                id = result.contentId,
                title = result.title,
                images = images,
                genres = genres,
                premiumContentType = premium,
            )
            else -> Movie(
                id = result.contentId,
                title = result.title,
                images = images,
                genres = genres,
                premiumContentType = premium,
                isLive = result.contentType.equals("live", ignoreCase = true),
            )
        }
    }

    /**
     * Each entry is built as ((type to ratio) to path), and entries whose path is null or empty
     * are dropped, so a result with only a portrait path yields just one Poster image. No
     * separator is added after the base, so with base B and path P the template is
     * "B{transforms}/P" and the plain url is "BP".
     */
    private fun images(result: Result): List<Image> {
        val base = configProvider.config.imageResizerServiceUrl
        return listOf(
            Image.Type.Backdrop to (16f / 9f) to result.imagelandscape,
            Image.Type.Poster to (2f / 3f) to result.imageportrait,
            Image.Type.Banner to 1f to result.imagebanner,
        ).filter { !it.second.isNullOrEmpty() }.map { (typeAndRatio, path) ->
            Image(
                type = typeAndRatio.first,
                aspectRatio = typeAndRatio.second,
                templateUrl = base + "{transforms}/" + path,
                url = base + path,
            )
        }
    }
}
