/*
 * Acts as a preferences edit block of type suspend (MutablePreferences) -> Unit: when invoked, it
 * stores the given PackageType as a JSON string under SUBSCRIPTION_TYPE_KEY.
 */
package app.datastore.write

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.subscription.PackageType

class SetSubscriptionTypeCoroutine(
    private val type: PackageType,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        editor[UserPreferencesDataSource.SUBSCRIPTION_TYPE_KEY] = Json.encodeToString(type)
    }
}
