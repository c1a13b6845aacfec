package analytics

import app.datastore.write.AppConfigProvider
import app.datastore.write.CastDialogDisabledCoroutine
import app.datastore.write.UserPreferencesDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The package type and the cast dialog flag stored in the user preferences, and the safe-mode flag
 * of the cached configuration.
 */
class SubscriptionPreferencesImpl(
    private val userPreferences: UserPreferencesDataSource,
    private val configProvider: AppConfigProvider,
) : SubscriptionPreferences {
    override val packageTypeFlow: Flow<PackageType> = userPreferences.subscriptionTypeFlow

    override suspend fun getPackageType(): PackageType = userPreferences.subscriptionTypeFlow.first()

    override suspend fun isSafeModeEnabled(): Boolean = configProvider.configuration.first().enableSafeMode

    override suspend fun isCastDialogDisabled(): Boolean = CastDialogDisabledCoroutine(userPreferences)()

    override suspend fun setCastDialogDisabled(disabled: Boolean) = userPreferences.setIsCastDialogStatus(disabled)
}
