package app.di;

public final class ViewModelComponentImpl implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * The constructor does not set this field, so it stays null until assigned.
     */
    public androidx.lifecycle.SavedStateHandle handle;

    public ViewModelComponentImpl(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent) {
        appComponent = component;
        this.activityRetainedComponent = activityRetainedComponent;
    }

}
