/*
 * Turns the cast client's callback-based media load into a suspending call that resumes with the
 * receiver's answer.
 */
package castmedia

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends the load request and suspends until the receiver answers it.
 */
suspend fun RemoteMediaClient.loadMediaAndAwait(
    request: MediaLoadRequestData,
): RemoteMediaClient.MediaChannelResult =
    suspendCancellableCoroutine { continuation ->
        val pendingResult = load(request)
        // Cancelling the waiting coroutine also cancels the pending load request.
        continuation.invokeOnCancellation { pendingResult.cancel() }
        // A failed load also resumes here; the caller reads the result's status.
        pendingResult.setResultCallback { result -> continuation.resume(result) }
    }
