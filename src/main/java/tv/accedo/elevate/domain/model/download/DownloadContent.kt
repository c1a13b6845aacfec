/*
 * Serializable metadata for one downloadable title; non-episode content leaves the show fields at
 * their empty-string and zero defaults.
 */
package tv.accedo.elevate.domain.model.download

import kotlinx.serialization.Serializable

/**
 * Duration follows defaulted fields, so callers skipping show info must pass it by name.
 */
@Serializable
data class DownloadContent(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    // Show info, empty by default
    val showId: String = "",
    val showTitle: String = "",
    val showDescription: String = "",
    val showImageUrl: String = "",
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val duration: Long,
)
