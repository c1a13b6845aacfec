/*
 * A Coil interceptor that rewrites each request before it loads. Asset data is mapped to one of
 * its images, chosen by the target aspect ratio. Image data becomes a sized URL built from its
 * template, and plain strings are parsed as an HTTP URL. Other data passes through unchanged. Each
 * rewrite also sets the disk and memory cache keys to the final URL string.
 */
package app.image

import coil.intercept.Interceptor
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Size
import coil.size.Dimension
import images.ImageUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image

object ImageTransformInterceptor : Interceptor {

    /**
     * Shared mutable switch that is read on every template build; when true, a q_20 quality
     * segment follows the width transform.
     */
    var qualityEnabled = false

    /**
     * toHttpUrl throws on a string that is not a valid http or https URL, so such a request fails
     * here.
     */
    private fun ImageRequest.withUrl(url: String): ImageRequest =
        newBuilder()
            .data(url.toHttpUrl())
            .diskCacheKey(url)
            .memoryCacheKey(MemoryCache.Key(url))
            .build()


    private fun buildImageUrl(image: Image, size: Size): String {
        // Images without a template load from their plain url, ignoring size and quality.
        if (image.templateUrl.isEmpty()) return image.url

        val width = size.width
        val quality = if (qualityEnabled) "/q_20" else ""
        val transforms = "w_$width" + quality

        return image.templateUrl.replace("{transforms}", transforms)
    }


    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        var request = chain.request
        val data = request.data
        val size = chain.size
        if (data is Asset) {
            val assetImages = data.images
            val width = (size.width as? Dimension.Pixels)?.px ?: 0
            val height = (size.height as? Dimension.Pixels)?.px ?: 0
            // Non-pixel dimensions count as 0. A height of 0 makes the ratio Infinity, which picks
            // the backdrop, or NaN when the width is also 0, which fails the >= test and picks the
            // poster. For example, 1920x1080 gives 1.78 and a backdrop, while 600x900 gives 0.67
            // and a poster.
            val aspectRatio: Float = width.toFloat() / height
            val imageType = if (aspectRatio >= 1) {
                Image.Type.BackdropClean
            } else {
                Image.Type.PosterClean
            }
            val selectedImage = ImageUtils.findByType(assetImages, imageType)
            val url = buildImageUrl(selectedImage, size)

            request = request.withUrl(url)
        } else if (data is Image) {
            val url = buildImageUrl(data, size)
            request = request.withUrl(url)
        } else if (data is String) {
            request = request.withUrl(data)
        }
        return chain.proceed(request)
    }
}
