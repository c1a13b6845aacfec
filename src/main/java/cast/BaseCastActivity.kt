package cast

import androidx.lifecycle.ViewModelProvider
import app.di.ElevateBaseComponent
import app.di.activityComponent
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the app's expanded cast controller screens: their view models come from the app's
 * component, as the other activities' do.
 */
open class BaseCastActivity : ExpandedControllerActivity(), GeneratedComponentManager<ElevateBaseComponent> {
    private val component by lazy { activityComponent(this) }

    override fun generatedComponent(): ElevateBaseComponent = component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
