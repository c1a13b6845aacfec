/*
 * Attaches the view model's current media asset, when there is one, to the given intent as a
 * Parcelable extra, then starts the intent.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.os.Parcelable

class CastExpandedIntentHandler(private val activity: ElevateActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val currentCastMedia = activity.viewModel.currentMedia
        currentCastMedia?.asset?.let { asset ->
            intent.putExtra("KEY_ARG_CAST_EXPANDED_ASSET", asset as Parcelable)
        }
        activity.startActivity(intent)
    }

}
