package app.di

import tv.accedo.elevate.app.ElevateViewModel

/**
 * Delegates entirely to loadStartupData, so a reload repeats the initial configuration load.
 */
suspend fun ElevateViewModel.reloadConfiguration() {
    loadStartupData()
}
