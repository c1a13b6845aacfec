package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;
import usecaseimpl.CastRepositoryImpl;
import tv.accedo.elevate.app.ElevateViewModel;
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel;
import tv.accedo.elevate.app.ui.splash.SplashViewModel;

public final class ViewModelComponentImpl implements ViewModelComponentBuilder, ViewModelComponent,
        GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * The constructor does not set this field, so it stays null until assigned.
     */
    public SavedStateHandle handle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentImpl(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent) {
        appComponent = component;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.handle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return this;
    }

    /**
     * The view models this component builds, by class; each get() builds a new one.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        Map<Class<?>, Provider<ViewModel>> map = new LinkedHashMap<>();
        AppComponent component = appComponent;
        map.put(ElevateViewModel.class, () -> new ElevateViewModel(Dispatchers.getIO(),
                component.getApplicationObserver(), component.getContentRepository(),
                component.getConnectivityManager(), component.getUpdateBookmark(),
                component.getGetApplicationStatus(), component.getGetApplicationConfiguration(),
                component.getCheckGeoBlocking(), component.getCheckPlaybackEntitlement(),
                component.getAppContextProvider(), component.getNavMenuToNavigationItemMapper(),
                component.getRouteMapToSubNavigationItemMapper(), component.getReportPlaybackProgress(),
                component.getStringResourceProvider(), component.getRegisterPushToken(),
                component.getSyncFavorites(), component.getSubscriptionPreferences(),
                component.getGetActiveSubscription(), component.getLocalAnalyticsDataSourceHelper(),
                component.getGetCachedConfiguration(), component.getLogoutUser(),
                component.getActivateOsnAccount(), component.getActivateTodAccount(),
                component.getGetSuperCellUser(), component.getAutoLogin(), component.getGetIspInfo(),
                component.getCheckSuperCellEligibility(), component.getGetSafeModeStatus(),
                component.getPostSafeModeStatus(), component.getCheckPin(), component.getDeviceInfo(),
                component.getGetDeviceRegistration(), component.getVpnDetector(),
                component.getAuthStateUseCase(), component.getFirebaseStatusTokenObserver()));
        map.put(SplashViewModel.class, () -> new SplashViewModel(component.getAppConfigProvider()));
        map.put(AlsharCastExpandedViewModel.class, () -> new AlsharCastExpandedViewModel(Dispatchers.getDefault(), handle,
                component.getAuthStateUseCase(), new CastRepositoryImpl(component.getUpdateBookmark())));
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return new LinkedHashMap<>();
    }

    /**
     * Hilt keys its view-model factory by class; the component lists the classes by name. Names
     * whose class is not in this build are left out.
     */
    public static Map<Class<?>, Boolean> keyClasses(Set<?> names) {
        Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
        for (Object name : names) {
            try {
                keys.put(Class.forName((String) name), false);
            } catch (ClassNotFoundException e) {
                // Not in this build.
            }
        }
        return keys;
    }
}
