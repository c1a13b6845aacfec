package usecase

/** Signs in through the partner's auto-login URL; the start-up flow hands the temporary token it yields to the SuperCell user lookup. */
interface AutoLoginUseCase {
    suspend operator fun invoke(autoLoginUrl: String): Result<String>
}
