package caststate

/**
 * Kind of media playing on the cast receiver.
 */
enum class CastMediaType {
    MOVIE,
    TVSHOW,
    MUSIC_TRACK,
    UNKNOWN,
}
