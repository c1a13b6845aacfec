/*
 * Returns the first value of sessionUuidFlow, suspending until that flow emits.
 */
package app.datastore.write

import kotlinx.coroutines.flow.first

class SessionUuidCoroutine(
    private val dataSource: SessionPreferenceDataSource,
) {
    suspend operator fun invoke() = dataSource.sessionUuidFlow.first()
}
