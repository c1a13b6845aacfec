package tv.accedo.elevate.app.autorefresh

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import observer.ApplicationObserver
import app.data.ConfigSource
import app.datastore.write.AppConfigProvider

/**
 * Observes the application lifecycle
 * and emits on every start whether the page has to be refreshed,
 * according to the timeout configuration
 */
class ApplicationObserverImpl(
    configProvider: AppConfigProvider,
): ApplicationObserver {
    private val configProvider: ConfigSource = configProvider

    /**
     * Starts at construction time and then moves only in onStop, so it marks the last time the app
     * went to background.
     */
    private val lastRefreshTime = MutableStateFlow(System.currentTimeMillis())

    /**
     * No replay or buffer: emit waits for current collectors, and a value emitted with none is
     * dropped.
     */
    private val refreshEvents = MutableSharedFlow<Boolean>()

    private val refreshFlow = refreshEvents.asSharedFlow()


    override fun onStart(owner: LifecycleOwner) {
        val now = System.currentTimeMillis()
        // Positive only when more than the timeout (in milliseconds) has passed since the last
        // stop. Example: last stop 1000, timeout 500, now 1600 gives 100, so refresh. Now 1500
        // gives 0, so no refresh.
        val timeAfterLastRefresh = now - (lastRefreshTime.value + ((configProvider as AppConfigProvider).config.timeoutForRefreshingHomepage))


        if (timeAfterLastRefresh > 0) {
            // the timeout has elapsed, so a refresh is requested
            owner.lifecycleScope.launch { refreshEvents.emit( true) }
        }else{
            // still within the timeout, no refresh needed
            owner.lifecycleScope.launch { refreshEvents.emit( false) }
        }

    }

    override fun onStop(owner: LifecycleOwner) {
        lastRefreshTime.update { System.currentTimeMillis() }
    }

    override fun refreshes(): SharedFlow<Boolean> { return refreshFlow }
}
