package app.di

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.internal.GeneratedComponentManager
import tv.accedo.elevate.app.ElevateActivity

/**
 * Hilt's generated activity base: keeps the activity-retained component across configuration
 * changes, builds the activity component over it, injects the activity as soon as it has a context,
 * and makes the activity's default view-model factory the component's.
 */
abstract class ElevateActivityBase : AppCompatActivity(), GeneratedComponentManager<ElevateBaseComponent> {
    private var component: ElevateBaseComponent? = null

    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                generatedComponent().injectElevateActivity(this as ElevateActivity)
            }
        }
    }

    override fun generatedComponent(): ElevateBaseComponent =
        component ?: activityComponent(this).also { component = it }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Holds the activity-retained component in the activity's view-model store, so it lives until
     * the activity finishes for good; then its retained lifecycle is cleared.
     */
    class RetainedComponentHolder(val component: ActivityRetainedComponentImpl) : ViewModel() {
        override fun onCleared() {
            (component.contextFactory as RetainedLifecycleImpl).dispatchOnCleared()
        }

        class Factory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RetainedComponentHolder(ActivityRetainedComponentImpl(appComponent)) as T
        }
    }
}

/**
 * The activity component of [activity], over the activity-retained component that its view-model
 * store keeps across configuration changes.
 */
fun activityComponent(activity: ComponentActivity): ElevateBaseComponent {
    val appComponent = (activity.application as ElevateApplicationBase).generatedComponent()
    val retained = ViewModelProvider(activity, ElevateActivityBase.RetainedComponentHolder.Factory(appComponent))[
        ElevateActivityBase.RetainedComponentHolder::class.java]
    return AppComponentImpl(appComponent, retained.component)
}
