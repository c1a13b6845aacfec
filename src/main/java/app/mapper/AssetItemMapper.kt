package app.mapper

import javax.inject.Inject

/**
 * Maps the fixed items of CMS containers; their image is the file URL the CMS gives.
 */
class AssetItemMapper @Inject constructor() {
    companion object {
        fun mapImageUrl(imageUrl: String): String = imageUrl
    }
}
