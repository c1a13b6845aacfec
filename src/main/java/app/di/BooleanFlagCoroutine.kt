/*
 * Reloads startup data whenever applicationObserver.refreshes() emits true; false emissions are
 * ignored.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.collectBooleanFlag() {
    applicationObserver.refreshes().collect { flag ->
        if (flag) {
            loadStartupData()
        }
    }
}
