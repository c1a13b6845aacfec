package app.datastore.write

import app.data.ConfigSource
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * The application configuration cached in a typed DataStore: the last configuration built from the
 * CMS, read back at start-up and whenever the CMS cannot be reached. Until the store has been
 * read, the configuration is ApplicationConfiguration.EMPTY.
 */
class AppConfigProvider(
    val store: DataStore<ApplicationConfiguration>,
    scope: CoroutineScope,
) : ConfigSource {
    val configuration: Flow<ApplicationConfiguration> = store.data

    val configFlow: StateFlow<ApplicationConfiguration> =
        configuration.stateIn(scope, SharingStarted.Eagerly, ApplicationConfiguration.EMPTY)

    val config: ApplicationConfiguration get() = configFlow.value
}
