/*
 * Converts stored asset rows into domain movies, episodes, shows and channels, and converts those
 * domain objects back into rows of either the anonymous or the user entity type. On reading, the
 * caller picks which mapToDomain function fits a row, since LocalAsset holds every kind in one
 * shape. On writing, Kotlin picks the overload by the argument's static type, and each one stamps
 * a fixed type string ("movie", "episode", "show" or "channel") that tells the kinds apart in
 * storage. The anonymous and user overloads set identical fields and differ only in the entity
 * class they produce.
 */
package tv.accedo.elevate.data.local.mapper

import javax.inject.Inject

import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.LocalAsset
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

class LocalAssetMapper @Inject constructor() {
    /**
     * Only the movie-relevant columns are read: totalDuration becomes duration, and the episode,
     * show and subtype columns are ignored.
     */
    fun mapToDomainMovie(localAsset: LocalAsset): Movie {
        return Movie(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            watchedPosition = localAsset.watchedPosition,
            duration = localAsset.totalDuration,
            isFavorite = localAsset.isFavorite,
            images = localAsset.images,
            premiumContentType = localAsset.premiumContentType,
            mpegStreamDetails = localAsset.mpegStreamDetails,
        )
    }

    /**
     * Channels carry no playback progress or duration, so those columns are dropped on read,
     * matching the zeros the channel overloads below write.
     */
    fun mapToDomainChannel(localAsset: LocalAsset): Channel {
        return Channel(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            isFavorite = localAsset.isFavorite,
            images = localAsset.images,
            premiumContentType = localAsset.premiumContentType,
        )
    }

    /**
     * lastWatchedAt comes from bookmarkUpdateDate, which none of the write overloads in this class
     * pass, so saving an episode through them does not carry lastWatchedAt back into the row.
     */
    fun mapToDomainEpisode(localEpisode: LocalAsset): Episode {
        return Episode(
            id = localEpisode.id,
            title = localEpisode.title,
            description = localEpisode.description,
            duration = localEpisode.totalDuration,
            watchedPosition = localEpisode.watchedPosition,
            episodeNumber = localEpisode.episodeNumber,
            isFavorite = localEpisode.isFavorite,
            showId = localEpisode.showId,
            seasonNumber = localEpisode.seasonNumber,
            seasonId = localEpisode.seasonId,
            images = localEpisode.images,
            premiumContentType = localEpisode.premiumContentType,
            mpegStreamDetails = localEpisode.mpegStreamDetails,
            lastWatchedAt = localEpisode.bookmarkUpdateDate
        )
    }

    /**
     * The stored subtype is decoded through ShowSubType.getSubtype, the counterpart of the
     * encodeSubtype call used when a show is written.
     */
    fun mapToDomainShow(localAsset: LocalAsset): Show {
        return Show(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            isFavorite = localAsset.isFavorite,
            images = localAsset.images,
            premiumContentType = localAsset.premiumContentType,
            subtype = ShowSubType.getSubtype(localAsset.subtype)
        )
    }

    /**
     * Episode, show and subtype columns are not passed, so a movie row keeps whatever the entity
     * defaults them to.
     */
    fun mapToLocalAssetAnon(domainMovie: Movie): AnonLocalAssetEntity {
        return AnonLocalAssetEntity(
            id = domainMovie.id,
            title = domainMovie.title,
            description = domainMovie.description,
            watchedPosition = domainMovie.watchedPosition,
            totalDuration = domainMovie.duration,
            isFavorite = domainMovie.isFavorite,
            images = domainMovie.images,
            premiumContentType = domainMovie.premiumContentType,
            mpegStreamDetails = domainMovie.mpegStreamDetails,
            type = "movie"
        )
    }

    /**
     * Episodes are the only kind that write showId, seasonId, seasonNumber and episodeNumber,
     * which mapToDomainEpisode reads back.
     */
    fun mapToLocalAssetAnon(domainEpisode: Episode): AnonLocalAssetEntity {
        return AnonLocalAssetEntity(
            id = domainEpisode.id,
            title = domainEpisode.title,
            description = domainEpisode.description,
            watchedPosition = domainEpisode.watchedPosition,
            totalDuration = domainEpisode.duration,
            isFavorite = domainEpisode.isFavorite,
            images = domainEpisode.images,
            premiumContentType = domainEpisode.premiumContentType,
            mpegStreamDetails = domainEpisode.mpegStreamDetails,
            showId = domainEpisode.showId,
            seasonNumber = domainEpisode.seasonNumber,
            episodeNumber = domainEpisode.episodeNumber,
            seasonId = domainEpisode.seasonId,
            type = "episode"
        )
    }

    /**
     * No watchedPosition or totalDuration is passed for a show, so they are left to the entity's
     * defaults, unlike the channel overload, which writes explicit zeros.
     */
    fun mapToLocalAssetAnon(domainShow: Show): AnonLocalAssetEntity {
        return AnonLocalAssetEntity(
            id = domainShow.id,
            title = domainShow.title,
            description = domainShow.description,
            isFavorite = domainShow.isFavorite,
            images = domainShow.images,
            subtype = ShowSubType.encodeSubtype(domainShow.subtype),
            premiumContentType = domainShow.premiumContentType,
            type = "show"
        )
    }

    /**
     * Position and duration are fixed at 0L because a channel has neither; for example, a
     * favorited channel is stored with watchedPosition 0 and totalDuration 0 whatever else it
     * holds.
     */
    fun mapToLocalAssetAnon(domainChannel: Channel): AnonLocalAssetEntity {
        return AnonLocalAssetEntity(
            id = domainChannel.id,
            title = domainChannel.title,
            description = domainChannel.description,
            watchedPosition = 0L,
            totalDuration = 0L,
            isFavorite = domainChannel.isFavorite,
            images = domainChannel.images,
            premiumContentType = domainChannel.premiumContentType,
            type = "channel"
        )
    }

    /**
     * Mirrors the anonymous movie overload field for field, but produces a UserLocalAssetEntity.
     */
    fun mapToLocalAssetUser(domainMovie: Movie): UserLocalAssetEntity {
        return UserLocalAssetEntity(
            id = domainMovie.id,
            title = domainMovie.title,
            description = domainMovie.description,
            watchedPosition = domainMovie.watchedPosition,
            totalDuration = domainMovie.duration,
            isFavorite = domainMovie.isFavorite,
            images = domainMovie.images,
            premiumContentType = domainMovie.premiumContentType,
            mpegStreamDetails = domainMovie.mpegStreamDetails,
            type = "movie"
        )
    }

    /**
     * Same fields as the anonymous episode overload; the type "episode" is what tells these rows
     * apart from movie rows that fill the same progress columns.
     */
    fun mapToLocalAssetUser(domainEpisode: Episode): UserLocalAssetEntity {
        return UserLocalAssetEntity(
            id = domainEpisode.id,
            title = domainEpisode.title,
            description = domainEpisode.description,
            watchedPosition = domainEpisode.watchedPosition,
            totalDuration = domainEpisode.duration,
            isFavorite = domainEpisode.isFavorite,
            images = domainEpisode.images,
            premiumContentType = domainEpisode.premiumContentType,
            mpegStreamDetails = domainEpisode.mpegStreamDetails,
            showId = domainEpisode.showId,
            seasonNumber = domainEpisode.seasonNumber,
            episodeNumber = domainEpisode.episodeNumber,
            seasonId = domainEpisode.seasonId,
            type = "episode"
        )
    }

    /**
     * As with its anonymous twin, the show's subtype is encoded before storage and the position
     * fields are left unset.
     */
    fun mapToLocalAssetUser(domainShow: Show): UserLocalAssetEntity {
        return UserLocalAssetEntity(
            id = domainShow.id,
            title = domainShow.title,
            description = domainShow.description,
            isFavorite = domainShow.isFavorite,
            images = domainShow.images,
            subtype = ShowSubType.encodeSubtype(domainShow.subtype),
            premiumContentType = domainShow.premiumContentType,
            type = "show",
        )
    }

    /**
     * Writes the same zeroed position and duration as the anonymous channel overload.
     */
    fun mapToLocalAssetUser(domainChannel: Channel): UserLocalAssetEntity {
        return UserLocalAssetEntity(
            id = domainChannel.id,
            title = domainChannel.title,
            description = domainChannel.description,
            watchedPosition = 0L,
            totalDuration = 0L,
            isFavorite = domainChannel.isFavorite,
            images = domainChannel.images,
            premiumContentType = domainChannel.premiumContentType,
            type = "channel"
        )
    }

    /**
     * Maps each row in order through mapToDomainEpisode, and an empty list gives an empty list;
     * the type column is not checked, so any row passed here is read as an episode.
     */
    fun mapToDomainEpisodes(localAssets: List<LocalAsset>): List<Episode> {
        return localAssets.map(::mapToDomainEpisode)
    }
}
