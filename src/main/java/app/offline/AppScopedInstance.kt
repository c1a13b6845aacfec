package app.offline

import android.app.Application
import app.di.AppComponent

/**
 * Instances that live as long as the application: one set per Application.
 */
class AppScopedInstance private constructor() {
    val offlineDownloads: OfflineDownloads = OfflineDownloads()

    companion object {
        private val instances = java.util.WeakHashMap<Application, AppScopedInstance>()

        @JvmStatic
        fun of(application: Application): AppScopedInstance = synchronized(instances) {
            instances.getOrPut(application) { AppScopedInstance() }
        }
    }
}

/** The component's application-scoped instances. */
val AppComponent.appScopedInstance: AppScopedInstance
    get() = AppScopedInstance.of(application)
