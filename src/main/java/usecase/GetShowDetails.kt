package usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show

/**
 * A show with its seasons and the user's access to it.
 */
interface GetShowDetails {
    fun getShowDetails(showId: String): Flow<Result<Show>>
}
