package mediainfo

import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.Video
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import org.json.JSONObject

/**
 * The cast load description of this video played from [source]: the video id, the source URL and
 * its MIME type, the metadata shown on the receiver and the receiver's custom data.
 */
fun Video.toMediaInfo(
    source: Source,
    metadata: MediaMetadata?,
    customData: JSONObject?,
): MediaInfo =
    MediaInfo.Builder(properties["id"]?.toString() ?: source.url)
        .setContentUrl(source.url)
        .setContentType(
            when (source.deliveryType) {
                DeliveryType.DASH -> "application/dash+xml"
                DeliveryType.HLS -> "application/x-mpegURL"
                DeliveryType.MP4 -> "video/mp4"
                else -> null
            },
        )
        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setMetadata(metadata)
        .setCustomData(customData)
        .build()
