package images

import tv.accedo.elevate.domain.model.Image

object ImageUtils {
    /**
     * The first image of the given type; an image of that type with an empty URL when there is
     * none.
     */
    fun findByType(images: List<Image>, type: Image.Type): Image =
        images.firstOrNull { it.type == type } ?: Image(type = type)
}
