/*
 * Suspends while the view model reloads the application configuration.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

internal class FetchApplicationConfigContinuation {
    suspend fun run(viewModel: ElevateViewModel) {
        viewModel.loadApplicationConfig()
    }
}
