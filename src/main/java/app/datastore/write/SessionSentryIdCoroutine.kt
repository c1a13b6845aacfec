/*
 * Returns the first value of sentryIdFlow, suspending until that flow emits.
 */
package app.datastore.write

import kotlinx.coroutines.flow.first

class SessionSentryIdCoroutine(
    private val dataSource: SessionPreferenceDataSource,
) {
    suspend operator fun invoke() = dataSource.sentryIdFlow.first()
}
