package media

import tv.accedo.elevate.domain.model.Image

/**
 * The first image of [type]; an empty image when the list has none of that type.
 */
fun List<Image>.getForType(type: Image.Type): Image =
    firstOrNull { it.type == type } ?: Image()
