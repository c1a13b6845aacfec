/*
 * Creates the user MUID first, then fetches active subscriptions and collects the user session.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.initialLoad() {
    contentProviderRepository.createUserMuid()

    getActiveSubscriptions()
    deviceSettingsRepository.collectUserSession()
}
