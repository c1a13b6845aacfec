package app.cast

import com.brightcove.player.model.Video
import org.json.JSONObject

/**
 * What the cast receiver needs to fetch and play a catalogue video itself: the catalogue account
 * and policy key, the sending application and the interface language.
 */
data class CastCustomData(
    val accountId: String,
    val policyKey: String,
    val applicationId: String,
    val locale: String?,
) {
    /**
     * The custom data of the cast load of this video.
     */
    fun toJson(video: Video): JSONObject =
        JSONObject()
            .put("accountId", accountId)
            .put("policyKey", policyKey)
            .put("applicationId", applicationId)
            .put("locale", locale)
            .put("videoId", video.properties["id"])
}
