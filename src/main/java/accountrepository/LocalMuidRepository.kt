/*
 * Implements MuidRepository by forwarding each method to one ElevateApi suspend call and returning
 * that call's Result unchanged. The class keeps no state of its own, so its calls need no
 * particular order.
 */
package accountrepository

import app.data.ElevateApi
import repository.MuidRepository
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse

internal class LocalMuidRepository(
  private val middlewareDataSource: ElevateApi,
) : MuidRepository {

  /**
   * Any failure comes back inside the Result from fetchMuid, and no retry or mapping happens here.
   */
  override suspend fun createUserMuid(): Result<MuidResponse> {
    return middlewareDataSource.fetchMuid()
  }

  override suspend fun updateUserMuid(): Result<MuidResponse> {
    return middlewareDataSource.fetchMuidFallback()
  }

  override suspend fun saveSession(): Result<SessionResponse> {
    return middlewareDataSource.fetchSession()
  }

  override suspend fun deleteMuid(): Result<Unit> {
    return middlewareDataSource.refreshSubscriptionState()
  }

  override suspend fun deleteMuidLocally(): Result<Unit> {
    return middlewareDataSource.resetSubscription()
  }
}
