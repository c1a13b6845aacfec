package usecase

/** Reports the playing item's position and duration (both in the player's units) to the backend. */
interface ReportPlaybackProgressUseCase {
    suspend operator fun invoke(position: Long, duration: Long)
}
