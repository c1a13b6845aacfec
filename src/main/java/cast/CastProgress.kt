package cast

/**
 * Position and duration of the media on the cast receiver, in milliseconds.
 */
data class CastProgress(
    val position: Long,
    val duration: Long,
)
