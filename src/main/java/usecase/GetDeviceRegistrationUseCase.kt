package usecase

/**
 * This device's registration with the backend: its muid, then a session saved on each auth state,
 * which the start-up view model starts.
 */
interface GetDeviceRegistrationUseCase {
    suspend fun collectUserSession()
}
