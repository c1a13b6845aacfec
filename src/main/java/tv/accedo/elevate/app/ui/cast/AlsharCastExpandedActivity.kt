/*
 * Runs the expanded cast-control screen and feeds remote playback progress into its view model
 * while the screen is in the foreground. The progress listener is added in onResume and removed in
 * onPause. Each pause also starts a bookmark update in the view model's own scope, so the update
 * can outlive the screen.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.activity.viewModels
import cast.BaseCastActivity
import app.cast.UpdateBookmarkJob
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlsharCastExpandedActivity : BaseCastActivity(), RemoteMediaClient.ProgressListener {
    private val viewModel by viewModels<AlsharCastExpandedViewModel>()

    override fun onPause() {
        super.onPause()
        val model = viewModel
        model.collectJob?.cancel()
        // Any earlier bookmark job is cancelled first so at most one runs at a time.
        model.collectJob = model.scope.launch { UpdateBookmarkJob(model).execute() }
        uiMediaController.remoteMediaClient?.removeProgressListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Progress is reported about once every 1000 ms.
        uiMediaController.remoteMediaClient?.addProgressListener(this, 1000L)
    }

    override fun onProgressUpdated(position: Long, duration: Long) {
        viewModel.progressState.update { it.copy(position, duration) }
    }
}
