package app.di;

public final class ActivityRetainedComponentImpl extends InjectableBase {

    /**
     * getScopedDependencies passes this field, so callers receive this same retained instance.
     */
    public final ActivityRetainedComponentImpl self;
    public final AppComponent appComponent;
    public be.a_2<ma.a_2> contextProvider;

    public ActivityRetainedComponentImpl(AppComponent component) {
        self = this;
        appComponent = component;
        contextProvider = ta.a_2.a(new ContextFactoryProvider<>());
    }

    @Override
    public final ScopedDependencies getScopedDependencies() {
        return new ScopedDependencies(appComponent, self);
    }

    @Override
    public final ma.a_2 getContextFactory() {
        return contextProvider.get();
    }

    /**
     * Each get() builds a new pa.f_2; any reuse across getContextFactory calls rests on the
     * wrapper applied in the constructor.
     */
    public static final class ContextFactoryProvider<T> implements be.a_2<T> {
        @SuppressWarnings("unchecked")
        @Override
        public final T get(){
            return (T) new pa.f_2();
        }
    }
}
