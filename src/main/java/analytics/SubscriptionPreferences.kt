package analytics

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The stored subscription package of the user and the stored safe-mode flag, read at start-up, and
 * the stored "don't show again" choice of the signed-out cast dialog.
 */
interface SubscriptionPreferences {
    val packageTypeFlow: Flow<PackageType>

    suspend fun getPackageType(): PackageType

    suspend fun isSafeModeEnabled(): Boolean

    suspend fun isCastDialogDisabled(): Boolean

    suspend fun setCastDialogDisabled(disabled: Boolean)
}
