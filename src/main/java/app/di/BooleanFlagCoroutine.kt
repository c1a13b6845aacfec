package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.collectBooleanFlag() {
    applicationObserver.booleanFlag().collect { flag ->
        if (flag) {
            // Startup data reloads on every true emission; false is ignored.
            loadStartupData()
        }
    }
}
