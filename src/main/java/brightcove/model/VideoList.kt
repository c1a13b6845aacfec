package brightcove.model

/**
 * A list response: its videos and the errors it reported.
 */
data class VideoList(
    val videos: List<ContentDto>,
    val errors: List<BcovError>,
)
