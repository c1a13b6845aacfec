package app.di

import tv.accedo.elevate.app.ElevateViewModel

/**
 * Delegates entirely to loadConfiguration, so a reload repeats the initial configuration load.
 */
suspend fun ElevateViewModel.reloadConfiguration() {
    loadConfiguration()
}
