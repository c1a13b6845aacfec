package app.cast

import com.brightcove.player.model.Video
import org.json.JSONObject

/**
 * What a cast receiver needs, besides the stream, to play a video itself: the Brightcove account and
 * policy key, the locale and the application id.
 */
class CastCustomData(
    val accountId: String,
    val policyKey: String,
    val locale: String,
    val applicationId: String,
) {
    /** The custom data of a load of the given video. */
    fun toJson(video: Video): JSONObject = JSONObject()
        .put("accountId", accountId)
        .put("policyKey", policyKey)
        .put("locale", locale)
        .put("applicationId", applicationId)
        .put("videoId", video.properties["id"])
}
