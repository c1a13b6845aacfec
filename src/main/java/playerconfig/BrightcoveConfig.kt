package playerconfig

import android.content.Context

/**
 * The Brightcove account the player plays from: account id, policy key, an optional base URL of
 * the playback API, and the package name of the app.
 */
class BrightcoveConfig(builder: Builder) {
    val accountId: String? = builder.accountId
    val policyKey: String? = builder.policyKey
    val baseUrl: String? = builder.baseUrl
    val packageName: String? = builder.packageName

    class Builder(val context: Context) {
        var accountId: String? = null
        var policyKey: String? = null
        var baseUrl: String? = null
        var packageName: String? = null
    }
}
