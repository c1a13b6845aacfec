/*
 * Returns the first value of castDialogDisabledFlow, suspending until the flow emits one.
 */
package app.datastore.write

import kotlinx.coroutines.flow.first

class CastDialogDisabledCoroutine(
    private val dataSource: UserPreferencesDataSource,
) {
    suspend operator fun invoke() = dataSource.castDialogDisabledFlow.first()
}
