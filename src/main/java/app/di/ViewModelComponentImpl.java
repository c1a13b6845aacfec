/*
 * Acts as both builder and built view-model component: savedStateHandle and viewModelLifecycle
 * store their arguments and return this, and build returns the same object. getHiltViewModelMap
 * maps each of fourteen view-model classes to a lambda that builds a new instance from
 * application-component dependencies. Three of those lambdas read the stored SavedStateHandle when
 * they run, so the handle must be set before get is called. The assisted map is always empty, and
 * keyClasses turns class names into the key map used by AppComponentImpl.
 */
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
import accountrepository.AccountRepositoryImpl;
import accountrepository.SubscriptionRepositoryImpl;
import app.analytics.playback.PlaybackTracker;
import app.offline.OfflineDownloads;
import app.usecase.MuidUpdater;
import app.usecase.impl.ActivateVoucherImpl;
import app.usecase.impl.ApplicationConfigProvider;
import app.usecase.impl.CreateUserMuidImpl;
import app.usecase.impl.DeleteMuidImpl;
import app.usecase.impl.DeleteMuidLocallyImpl;
import app.usecase.impl.DeleteUserAccountImpl;
import app.usecase.impl.DownloadItemUseCaseImpl;
import app.usecase.impl.FilterUseCaseImpl;
import app.usecase.impl.GetChannelsImpl;
import app.usecase.impl.LoginUserImpl;
import app.usecase.impl.LoginUserSocialMediaImpl;
import app.usecase.impl.OtpValidationImpl;
import app.usecase.impl.ProgramsUseCaseImpl;
import app.usecase.impl.RefreshUserTokenImpl;
import app.usecase.impl.SearchMoviesImpl;
import app.usecase.impl.SearchSeriesUseCaseImpl;
import app.usecase.impl.SearchShowsUseCaseImpl;
import app.usecase.impl.SetActiveSubscriptionUseCase;
import app.usecase.impl.StarzplayContentTokenImpl;
import app.usecase.impl.SuperCellSubscriptionUseCase;
import app.usecase.impl.SvodOtpValidationImpl;
import app.usecase.impl.UpdateUserPhoneNumberAccountImpl;
import interactor.AppConfigImpl;
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel;
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel;
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel;
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel;
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel;
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;
import tv.accedo.elevate.feature.profile.ProfileViewModel;
import tv.accedo.elevate.feature.search.SearchViewModel;
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel;
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel;
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel;
import usecaseimpl.CastRepositoryImpl;
import tv.accedo.elevate.app.ElevateViewModel;
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel;
import tv.accedo.elevate.app.ui.splash.SplashViewModel;

public final class ViewModelComponentImpl implements ViewModelComponentBuilder, ViewModelComponent,
        GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Set through savedStateHandle and read by the lambdas at the moment each builds a view model,
     * so a later call changes what later builds receive.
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
        // LinkedHashMap keeps the put order below. Every call builds a new map with new lambdas,
        // and fetches the shared values taken before the puts.
        Map<Class<?>, Provider<ViewModel>> map = new LinkedHashMap<>();
        AppComponent component = appComponent;
        // Each get builds a new ElevateViewModel, with the IO dispatcher first and every other
        // dependency fetched from the application component at that moment.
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
        // handle is read when this lambda runs, not when the map is built. A new
        // CastRepositoryImpl wraps the bookmark updater for each view model.
        map.put(AlsharCastExpandedViewModel.class, () -> new AlsharCastExpandedViewModel(Dispatchers.getDefault(), handle,
                component.getAuthStateUseCase(), new CastRepositoryImpl(component.getUpdateBookmark())));
        // accounts and gateway are fetched once, while the map is built, even if no view model is
        // ever requested. Every view model from this map shares them, while the use-case wrappers
        // around them are new on each get.
        AccountRepositoryImpl accounts = component.getAccountRepository();
        SubscriptionRepositoryImpl gateway = component.getGatewayService();
        // getGetApplicationConfiguration() runs each time this lambda runs, and ::invoke binds to
        // the object it returns; a null there throws NullPointerException at that moment.
        map.put(LoginViewModel.class, () -> new LoginViewModel(new LoginUserImpl(accounts),
                component.getGetActiveSubscription(), new MuidUpdater(component.getMuidRepository()),
                component.getGetApplicationConfiguration()::invoke, component.getAuthStateUseCase(),
                component.getAppPrefsRepository().getPreferences()));
        // One accounts repository backs the OTP, SVOD OTP, login and phone-number wrappers, each
        // created new.
        map.put(OtpValidationViewModel.class, () -> new OtpValidationViewModel(new OtpValidationImpl(accounts),
                new SvodOtpValidationImpl(accounts), new LoginUserImpl(accounts),
                new AppConfigImpl(component.getAppConfigProvider().getConfigFlow()), component.getGetActiveSubscription(),
                new MuidUpdater(component.getMuidRepository()), new UpdateUserPhoneNumberAccountImpl(accounts),
                component.getAuthStateUseCase()));
        // The three muid wrappers each get the muid repository through a separate getter call.
        map.put(MoreSettingsViewModel.class, () -> new MoreSettingsViewModel(component.getAuthUseCase(),
                new RefreshUserTokenImpl(accounts), new LoginUserSocialMediaImpl(accounts), component.getLogoutUser(),
                new DeleteUserAccountImpl(accounts), new DeleteMuidImpl(component.getMuidRepository()),
                new DeleteMuidLocallyImpl(component.getMuidRepository()), new CreateUserMuidImpl(component.getMuidRepository()),
                component.getUserPreferencesDataSource(), component.getGetActiveSubscription(), Dispatchers.getIO(),
                component.getAuthStateUseCase()));
        map.put(ProfileViewModel.class, () -> new ProfileViewModel(component.getAppPrefsRepository(),
                new ApplicationConfigProvider(component.getAppConfigProvider(), component.getAppPrefsRepository()),
                component.getLogoutUser()));
        map.put(SearchViewModel.class, () -> new SearchViewModel(component.getAppConfigProvider(),
                component.getAppPrefsRepository(), new SearchMoviesImpl(component.getContentRepository()),
                new SearchSeriesUseCaseImpl(component.getContentRepository()),
                new SearchShowsUseCaseImpl(component.getContentRepository()), component.getShowDetailsUseCase(),
                component.getMovieRepository(), component.getUserPreferencesDataSource()));
        map.put(ProgramListViewModel.class, () -> new ProgramListViewModel(new GetChannelsImpl(component.getContentRepository()),
                new ProgramsUseCaseImpl(component.getContentRepository())));
        // downloads is fetched once per map and shared by the item and filter use cases of every
        // downloads view model. The constructor also receives the application component itself as
        // its first argument.
        OfflineDownloads downloads = component.getAppScopedInstance().getOfflineDownloads();
        map.put(DownloadsScreenViewModel.class, () -> new DownloadsScreenViewModel(component, component.getClearAsset(),
                new DownloadItemUseCaseImpl(downloads), new FilterUseCaseImpl(downloads)));
        map.put(ManageSubscriptionViewModel.class, () -> new ManageSubscriptionViewModel(component.getGetActiveSubscription(),
                new SetActiveSubscriptionUseCase(gateway), component.getApplication()));
        map.put(SubscriptionPlanViewModel.class, () -> new SubscriptionPlanViewModel(component.getGetActiveSubscription(),
                component.getAppConfigProvider()));
        // handle is read at build time here too. gateway backs three new use cases: voucher
        // activation, active-subscription setting and super-cell subscription.
        map.put(SubscriptionsViewModel.class, () -> new SubscriptionsViewModel(component.getUserPreferencesDataSource(),
                new ActivateVoucherImpl(gateway), new SetActiveSubscriptionUseCase(gateway), component.getGetActiveSubscription(),
                component.getAppConfigProvider(), new SuperCellSubscriptionUseCase(gateway), handle, component.getApplication(),
                component.getAppConfigProvider()));
        // catalogProvider.get() is called for each new view model, and handle is read when the
        // lambda runs. gateway reaches this view model through a new StarzplayContentTokenImpl.
        map.put(BrightcoveViewModel.class, () -> new BrightcoveViewModel(Dispatchers.getIO(), component.getApplication(), handle,
                component.getAppConfigProvider(), component.getGetEpisodes(), component.catalogProvider.get(),
                component.getAppInfo(), component.getShowDetailsUseCase(), component.getAuthStateUseCase(),
                component.getUserPreferencesDataSource(), component.getConnectivityManager(), component.getMuidRepository(),
                component.getUpdateBookmark(), component.getDeviceInfo(), new PlaybackTracker(component.getApplication()),
                new StarzplayContentTokenImpl(gateway), component.getBrightCoveAuthTokenUseCase()));
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // A new empty map on each call, so no entry of this component takes assisted arguments;
        // the assisted factories live in AppComponentImpl.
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
                // Class.forName loads and initializes each class. A non-String element would throw
                // ClassCastException, which is not caught. Example: fourteen names with one not
                // loadable give thirteen entries, in set order.
                keys.put(Class.forName((String) name), false);
            } catch (ClassNotFoundException e) {
                // Not in this build.
            }
        }
        return keys;
    }
}
