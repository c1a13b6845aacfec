package tv.accedo.elevate.domain.model.download

import kotlinx.serialization.Serializable

/**
 * Download progress of an asset; stored and parcelled by its name.
 */
@Serializable
enum class DownloadState { Idle, Downloading, Completed }
