package usecase

import tv.accedo.elevate.domain.model.isp.ISPResponse

/** The partner (ISP) the device connects through; start-up reads it once to try the partner's auto-login. */
interface GetIspInfoUseCase {
    suspend operator fun invoke(): Result<ISPResponse>
}
