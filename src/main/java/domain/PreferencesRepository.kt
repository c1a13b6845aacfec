package domain

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences

/**
 * The user's application preferences (implemented by AppPrefsRepositoryImpl).
 */
interface PreferencesRepository {
    val preferences: Flow<ApplicationPreferences>

    suspend fun setDownloadOnlyOnWifi(enabled: Boolean)
}
