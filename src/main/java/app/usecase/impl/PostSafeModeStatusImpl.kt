/*
 * Reports safe-mode status with a reason string through GatewayService.postSafeModeStatus and
 * returns its Result<Boolean> unchanged.
 */
package app.usecase.impl

import app.repository.GatewayService
import app.usecase.PostSafeModeStatus

/**
 * Implementación simple de PostSafeModeStatus
 */
class PostSafeModeStatusImpl(
    private val safeModeRepository: GatewayService
) : PostSafeModeStatus {

    override suspend fun invoke(reason: String): Result<Boolean> {
        return safeModeRepository.postSafeModeStatus(reason)
    }
}
