/*
 * Pairs the application component with an activity-retained component.
 * ActivityRetainedComponentImpl builds a new pair on each getScopedDependencies call.
 */
package app.di;

public final class ScopedDependencies {
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ScopedDependencies(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
