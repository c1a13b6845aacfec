package caststate

/**
 * Media state of the cast session; positions and durations in milliseconds.
 */
data class CastMediaState(
    val playerState: CastPlayerState = CastPlayerState.UNKNOWN,
    val isPlayingAd: Boolean = false,
    val isLiveStream: Boolean = false,
    val mediaInfo: CastMediaInfo = CastMediaInfo.EMPTY,
    val streamPosition: Long = 0L,
    val streamDuration: Long = 0L,
)
