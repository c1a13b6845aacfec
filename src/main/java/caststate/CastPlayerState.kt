package caststate

/**
 * State of the player on the cast receiver.
 */
enum class CastPlayerState {
    UNKNOWN,
    IDLE,
    LOADING,
    BUFFERING,
    PLAYING,
    PAUSED,
}
