/*
 * Models a downloaded show as a DownloadItem that carries its downloaded episodes.
 */
package tv.accedo.elevate.domain.model.download

/**
 * Unless given, progress starts at 0f, state at Idle and duration at 0.
 */
data class DownloadItemShow(
    override val id: String,
    override val title: String,
    override val imageUrl: String,
    override val progress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long,
    override val downloadPath: String = "",
    override val description: String,
    override val duration: Long = 0,
    val downloadedEpisodes: List<DownloadItemEpisode>,
) : DownloadItem
