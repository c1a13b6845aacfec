package caststate

/**
 * What the cast receiver plays: id, type, title, subtitle and the first image.
 */
data class CastMediaInfo(
    val mediaId: String,
    val type: CastMediaType,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
) {
    companion object {
        val EMPTY = CastMediaInfo(
            mediaId = "",
            type = CastMediaType.UNKNOWN,
            title = "",
            subtitle = "",
            imageUrl = "",
        )
    }
}
