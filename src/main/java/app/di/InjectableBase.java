package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity-retained component (Hilt's ActivityRetainedC): it outlives configuration changes and
 * hands its scoped dependencies to each activity component built over it.
 */
public abstract class InjectableBase implements GeneratedComponent {

    public abstract ScopedDependencies getScopedDependencies();

    public abstract ActivityRetainedLifecycle getContextFactory();
}
