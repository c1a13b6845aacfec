/*
 * Builds the playable Media wrapper that matches each kind of content. Episodes become
 * EpisodeMedia, together with the list of episodes around them. Movies become DownloadMedia only
 * when their download is Completed and has a path, and MovieMedia otherwise. Programs become
 * LiveMedia and trailer ids become TrailerMedia. Stored download records are rebuilt into an
 * Episode or a Movie before being wrapped in DownloadMedia. The functions keep no shared state.
 */
package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadState

fun createMedia(episodes: List<Episode>, episode: Episode): Media {
    return EpisodeMedia(episode, episodes)
}

internal fun createMedia(movie: Movie): Media {
    // Both checks are needed: a Completed movie with an empty downloadPath still falls back to
    // streaming MovieMedia.
    return if (movie.state == DownloadState.Completed && movie.downloadPath.isNotEmpty()) {
        DownloadMedia(movie, filePath = movie.downloadPath)
    } else {
        MovieMedia(movie)
    }
}

internal fun createMedia(program: Program): Media {
    return LiveMedia(program)
}

fun createMedia(show: Show?, episode: Episode): Media {
    val showTitle = show?.title ?: ""
    // This mutates the caller's episode in place before the copy below, so that object also gets
    // the title, which is empty when show is null.
    episode.showTitle = showTitle

    // The show's premium type overrides the episode's own; only a null show leaves the episode's
    // value.
    val showPremiumContentType = show?.premiumContentType ?: episode.premiumContentType
    val episodeWithPremiumType = episode.copy(premiumContentType = showPremiumContentType)

    // Episodes from all seasons are flattened in season order; the list is empty when show or its
    // seasons are null.
    val showEpisodes = show?.seasons?.flatMap { season -> season.episodes } ?: listOf()
    return EpisodeMedia(episodeWithPremiumType, showEpisodes)
}

internal fun createMediaTrailer(trailerId: String): Media {
    return TrailerMedia(Trailer(id = trailerId))
}

internal fun createDownloadMedia(downloadItem: DownloadItem): Media {
    val mediaContent: MediaAsset
    // Any DownloadItem that is not a DownloadItemEpisode is rebuilt as a Movie.
    if (downloadItem is DownloadItemEpisode) {
        mediaContent = Episode(
            id = downloadItem.id,
            title = downloadItem.title,
            description = downloadItem.description,
            images = listOf(Image(url = downloadItem.imageUrl)),
            duration = downloadItem.duration,
            episodeNumber = downloadItem.episodeNumber,
            showId = downloadItem.showId,
            showTitle = downloadItem.showTitle,
            seasonNumber = downloadItem.seasonNumber
        )
    } else {
        mediaContent = Movie(
            id = downloadItem.id,
            title = downloadItem.title,
            description = downloadItem.description,
            images = listOf(Image(url = downloadItem.imageUrl)),
            duration = downloadItem.duration
        )
    }
    return DownloadMedia(mediaAsset = mediaContent, filePath = downloadItem.downloadPath)
}

internal fun List<Episode>.updateEpisodesShowTitle(title: String): List<Episode> {
    // apply mutates and returns each original Episode, so the result holds the same instances, not
    // copies.
    return this.map { episode ->
        episode.apply { showTitle = title }
    }
}
