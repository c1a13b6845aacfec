package castcontext

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Hands the shared [CastContext] to the delegate once it is ready, then lets the delegate observe
 * the lifecycle of the context that created it.
 */
class CastContextReadyListener(
    private val delegate: CastDelegate,
    private val context: Context,
) : OnCompleteListener<CastContext> {
    override fun onComplete(task: Task<CastContext>) {
        if (!task.isSuccessful) {
            Log.w("CastDelegate", "Cast context is not available.", task.exception)
            return
        }
        delegate.castContext = task.result
        // Added after the context is set, so a lifecycle already resumed calls onResume at once.
        (context as? LifecycleOwner)?.lifecycle?.addObserver(delegate)
    }
}
