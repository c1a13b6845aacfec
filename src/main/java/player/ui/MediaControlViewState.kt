/*
 * Holds duration and progress twice, as strings and as Longs, defaulting to empty and zero.
 */
package player.ui

data class MediaControlViewState constructor(
    val duration: String = "",
    val progress: String = "",
    val durationLong: Long = 0L,
    val progressLong: Long = 0L
)
