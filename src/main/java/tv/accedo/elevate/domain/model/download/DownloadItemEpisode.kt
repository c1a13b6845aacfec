/*
 * Download entry for an episode, adding the parent show's metadata and season and episode numbers
 * to the shared fields.
 */
package tv.accedo.elevate.domain.model.download

/**
 * The show fields match DownloadContent's but have no defaults, so each episode must supply them.
 */
data class DownloadItemEpisode(
    override val id: String,
    override val title: String,
    override val description: String,
    override val imageUrl: String,
    override val duration: Long,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String,
    val showId: String,
    val showTitle: String,
    val showDescription: String,
    val showImageUrl: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
) : DownloadItem
