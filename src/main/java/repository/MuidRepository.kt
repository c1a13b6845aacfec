/*
 * Declares creation, update and deletion of the user's MUID and the saving of a session, each a
 * suspending call with a Result; deletion has two separate calls, deleteMuid and
 * deleteMuidLocally.
 */
package repository

import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * The user's MUID (middleware user id) and session.
 */
interface MuidRepository {
    suspend fun createUserMuid(): Result<MuidResponse>

    suspend fun updateUserMuid(): Result<MuidResponse>

    suspend fun saveSession(): Result<SessionResponse>

    suspend fun deleteMuid(): Result<Unit>

    suspend fun deleteMuidLocally(): Result<Unit>
}
