/*
 * Returns the first value of subscriptionTypeFlow, suspending until that flow emits.
 */
package app.datastore.write

import kotlinx.coroutines.flow.first

class UserSubscriptionTypeCoroutine(
    private val dataSource: UserPreferencesDataSource,
) {
    suspend operator fun invoke() = dataSource.subscriptionTypeFlow.first()
}
