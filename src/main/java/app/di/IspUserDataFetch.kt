/*
 * Fetches ISP information and passes a successful response to the view model's auto-login; a
 * failure is only logged at debug level.
 */
package app.di

import timber.log.Timber
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.isp.ISPResponse

internal class IspUserDataFetch {
    suspend fun run(viewModel: ElevateViewModel) {
        val result = viewModel.getIspInfo()
        result.onSuccess { response: ISPResponse ->
            viewModel.handleAutoLogin(response)
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }
}
