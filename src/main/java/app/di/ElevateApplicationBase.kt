package app.di

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import tv.accedo.elevate.app.ElevateApplication

/**
 * Owns the singleton component (Hilt's generated application base): the component is built on first
 * use, and the application's fields are injected before its onCreate goes on.
 */
abstract class ElevateApplicationBase : Application(), GeneratedComponentManager<AppComponent> {
    private val componentHolder by lazy { ComponentHolder(AppComponent(this)) }

    private var injected = false

    override fun generatedComponent(): AppComponent = componentHolder.appComponent

    override fun onCreate() {
        if (!injected) {
            injected = true
            generatedComponent().injectElevateApplication(this as ElevateApplication)
        }
        super.onCreate()
    }
}
