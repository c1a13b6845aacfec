package app.usecase.impl

import app.offline.AppScopedInstance

/**
 * The application component as view models see it: its application-scoped instances.
 */
interface AppComponent {
    val appScopedInstance: AppScopedInstance
}
