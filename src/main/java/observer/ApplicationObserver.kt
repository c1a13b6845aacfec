package observer

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.SharedFlow

/**
 * Watches the app process going to the foreground and background; [refreshes] tells when the app
 * should reload its content. Implemented by ApplicationObserverImpl.
 */
interface ApplicationObserver : DefaultLifecycleObserver {
    fun refreshes(): SharedFlow<Boolean>
}
