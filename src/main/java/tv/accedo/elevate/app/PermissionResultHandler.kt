package tv.accedo.elevate.app

import androidx.activity.result.ActivityResultCallback

/**
 * Receives the answer to the notification-permission request. The app asks again on a later start
 * if it was refused, so nothing is done with the answer here.
 */
internal object PermissionResultHandler : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {}
}
