/*
 * Common shape of a download entry: content metadata plus download progress, state, byte count and
 * storage path.
 */
package tv.accedo.elevate.domain.model.download

sealed interface DownloadItem {
    val id: String
    val title: String
    val description: String
    val imageUrl: String
    val duration: Long

    val progress: Float
    val state: DownloadState
    val downloadBytes: Long
    val downloadPath: String
}
