/*
 * Holds the scope that lasts across activity recreation. It keeps the application component and
 * lazily builds one retained-lifecycle object, which getContextFactory hands out. Each
 * getScopedDependencies call makes a fresh pairing of both components.
 */
package app.di;

public final class ActivityRetainedComponentImpl extends InjectableBase {

    public final ActivityRetainedComponentImpl self;
    public final AppComponent appComponent;
    public javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> contextProvider;

    public ActivityRetainedComponentImpl(AppComponent component) {
        self = this;
        appComponent = component;
        // DoubleCheck keeps the first value under a lock, so every getContextFactory call on this
        // instance returns the same lifecycle object.
        contextProvider = dagger.internal.DoubleCheck.provider(new ContextFactoryProvider<>());
    }

    @Override
    public final ScopedDependencies getScopedDependencies() {
        return new ScopedDependencies(appComponent, self);
    }

    @Override
    public final dagger.hilt.android.ActivityRetainedLifecycle getContextFactory() {
        return contextProvider.get();
    }

    /**
     * Each get() builds a new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl; any reuse across getContextFactory calls rests on the
     * wrapper applied in the constructor.
     */
    public static final class ContextFactoryProvider<T> implements javax.inject.Provider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public final T get(){
            return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
    }
}
