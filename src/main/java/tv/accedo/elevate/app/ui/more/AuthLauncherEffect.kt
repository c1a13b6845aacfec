/*
 * A suspend function object meant to run as an effect body. When invoked, it starts the Google
 * sign-in flow through the given activity-result launcher and passes SignInFailureCallback, which
 * does nothing, as the error handler. The scope argument is not used.
 */
package tv.accedo.elevate.app.ui.more

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.CoroutineScope

class AuthLauncherEffect(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        signInWithGoogle(
            context = context,
            launcher = launcher,
            onError = SignInFailureCallback,
        )
    }
}
