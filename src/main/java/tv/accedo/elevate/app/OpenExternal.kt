package tv.accedo.elevate.app

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the link in whatever app handles it; a failure (no such app, a malformed link) goes to
 * onError.
 */
internal fun Context.openUrl(url: String, onError: (Exception) -> Unit) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        onError(e)
    }
}

/**
 * Opens the link in the Play Store app; a failure (no Play Store, a malformed link) goes to
 * onError.
 */
internal fun Context.openPlayStore(url: String, onError: (Exception) -> Unit) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.vending").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        onError(e)
    }
}
