package app.di;

public final class ViewModelComponentImpl implements oa.a_2 {

    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * The constructor does not set this field, so it stays null until assigned.
     */
    public androidx.lifecycle.b0_2 handle;

    public ViewModelComponentImpl(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent) {
        appComponent = component;
        this.activityRetainedComponent = activityRetainedComponent;
    }

}
