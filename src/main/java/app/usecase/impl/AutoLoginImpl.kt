package app.usecase.impl

import app.repository.GatewayService
import usecase.AutoLoginUseCase

class AutoLoginImpl(
    private val gatewayService: GatewayService
) : AutoLoginUseCase {
    /**
     * The gateway fetches the token the partner's auto-login URL answers with.
     */
    override suspend fun invoke(autoLoginUrl: String): Result<String> =
        gatewayService.getAuthToken(autoLoginUrl)
}
