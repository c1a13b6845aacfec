/*
 * Logs the result of a Firebase messaging token fetch: a warning with the exception on failure, or
 * the token itself on success.
 */
package app.di

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

internal class FcmTokenListener : OnCompleteListener<String> {
	override fun onComplete(task: Task<String>) {
		if (!task.isSuccessful) {
			Timber.w(
				"FCMService Fetching FCM registration token failed", task.exception
			)
			return
		}

		// Get new FCM registration token
		val token = task.result

		val msg = "FCMService Token: $token"
		Timber.w(msg)
	}
}
