/*
 * Converts a domain Media into the Cast SDK's MediaMetadata. The runtime type picks a TV-show or
 * movie layout, fills the matching title fields, and adds a poster image when one has a URL.
 */
package player.ui

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import images.ImageUtils
import app.resources.StringResourceProvider
import formatting.SubtitleFormatter
import tv.accedo.elevate.domain.model.EpisodeMedia
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media

/**
 * Map a [Media] object to [MediaMetadata] to be used in Cast Sender
 */
fun Media.toMediaMetadata(stringResourceProvider: StringResourceProvider): MediaMetadata {
    // Only the episode branch uses the formatter, but it is built for every call.
    val subtitleFormatter = SubtitleFormatter(stringResourceProvider)
    // The type is fixed when the MediaMetadata is constructed, so it must be chosen before any
    // keys are put.
    val mediaType = if (this is EpisodeMedia) {
        MediaMetadata.MEDIA_TYPE_TV_SHOW
    } else {
        MediaMetadata.MEDIA_TYPE_MOVIE
    }
    val mediaMetadata = MediaMetadata(mediaType)
    if (this is EpisodeMedia) {
        mediaMetadata.putString(MediaMetadata.KEY_SERIES_TITLE, asset.showTitle)
        mediaMetadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, asset.seasonNumber)
        mediaMetadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, asset.episodeNumber)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, asset.title)
        // For episodes the subtitle is formatted from the asset; for other media the plain
        // description is used instead.
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, subtitleFormatter.format(asset))
    } else {
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, asset.title)
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, asset.description)
    }
    val image = ImageUtils.findByType(asset.images, Image.Type.Poster).url
    // An empty poster URL adds no image, so the sender receives metadata without artwork.
    if (image.isNotEmpty()){
        mediaMetadata.addImage(WebImage(Uri.parse(image)))
    }
    return mediaMetadata
}
