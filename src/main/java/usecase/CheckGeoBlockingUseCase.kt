package usecase

/** Whether the service is blocked in the user's region; the start-up status gate asks it after the configuration loads. */
interface CheckGeoBlockingUseCase {
    suspend operator fun invoke(): Boolean
}
