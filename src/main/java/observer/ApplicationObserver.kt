package observer

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.SharedFlow

/**
 * Watches the application's process lifecycle and tells, on every return to the foreground,
 * whether the pages have to be refreshed.
 */
interface ApplicationObserver : DefaultLifecycleObserver {
    fun refreshes(): SharedFlow<Boolean>
}
