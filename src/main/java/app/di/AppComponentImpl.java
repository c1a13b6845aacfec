/*
 * Connects activities and assisted view-model factories to the application component. The
 * constructor registers eight cached providers, each a ViewModelFactoryProvider with its own id,
 * and each factory accessor returns that provider's cached value. Each factory's create fetches
 * the rest of its dependencies from the application component on every call. The two inject
 * methods copy dependencies into activity fields. getViewModelFactoryFactory pairs the view-model
 * class keys with a new ViewModelComponentImpl for Hilt's internal factory-factory. Both
 * components are fixed at construction and shared with every ViewModelComponentImpl made here.
 */
package app.di;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import app.mycontent.MyContentViewModel;
import app.programdetail.ProgramDetailsViewModel;
import app.showdetails.ShowDetailsViewModel;
import app.viewall.CategoryViewModel;
import app.viewall.ViewAllViewModel;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import movie.details.MovieDetailsViewModel;
import movie.details.MovieDetailsViewModelFactory;
import tv.accedo.elevate.app.ElevateActivity;
import tv.accedo.elevate.domain.model.Category;
import tv.accedo.elevate.domain.model.cms.Container;
import tv.accedo.elevate.domain.model.cms.Page;
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;
import ui.modular.containers.ContainersViewModel;

public final class AppComponentImpl extends ElevateBaseComponent {
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * Each provider field is filled once in the constructor and read by its matching accessor. Its
     * type argument must agree with what its id builds, because get casts without a check and a
     * mismatch only fails at the caller.
     */
    public javax.inject.Provider<CategoryViewModel.CategoryViewModelFactory> categoryViewModelFactoryProvider;
    public javax.inject.Provider<ViewAllViewModel.Factory> viewAllViewModelFactoryProvider;
    public javax.inject.Provider<MovieDetailsViewModelFactory> movieDetailsViewModelFactoryProvider;
    public javax.inject.Provider<ShowDetailsViewModel.ShowDetailsViewModelFactory> showDetailsViewModelFactoryProvider;
    public javax.inject.Provider<ProgramDetailsViewModel.ViewModelCreator> programDetailsViewModelFactoryProvider;
    public javax.inject.Provider<MyContentViewModel.MyContentViewModelFactoryInterface> myContentViewModelFactoryProvider;
    /**
     * Id 6 yields an empty ModuleMarker rather than a factory, so this provider is typed Object.
     */
    public javax.inject.Provider<Object> moduleMarkerProvider;
    public javax.inject.Provider<ContainersViewModel.Factory> containersViewModelFactoryProvider;

    public AppComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        // SingleCheck keeps the first factory built and returns it later without locking, so a
        // race on first use may build more than one. Each factory holds nothing but a reference
        // back to its provider, so any of them behaves the same.
        categoryViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 0));
        // Example: the first viewAllViewModelFactory call runs get with id 1 and caches that
        // ViewAllViewModel.Factory, and later calls return the same object.
        viewAllViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 1));
        movieDetailsViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 2));
        showDetailsViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 3));
        programDetailsViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 4));
        myContentViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 5));
        moduleMarkerProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 6));
        // Ids run 0 to 7 here, one per field; an id outside that range reaches the default branch
        // of get.
        containersViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 7));
    }

    @Override
    public final void injectPlayerActivity(PlayerActivity activity) {
        // The player activity injects its dispatcher and the dictionary.
        AppComponent component = appComponent;
        // Dispatchers.getIO() gives the shared IO dispatcher. The check below throws
        // NullPointerException if it were null, before either activity field is set.
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
        dagger.internal.Preconditions.checkNotNullFromProvides(dispatcher);
        activity.dispatcher = dispatcher;
        // Only application-level values are injected here; nothing from the activity-retained
        // component is used.
        activity.stringResourceProvider = component.getStringResourceProvider();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoryFactory() {
        // Keys and builder are new on every call: keyClasses reloads the class names each time,
        // and the builder is a fresh ViewModelComponentImpl sharing this object's two components.
        Map<Class<?>, Boolean> keys = getViewModelKeys();
        ActivityRetainedComponentImpl retained = activityRetainedComponent;
        AppComponent component = appComponent;
        ViewModelComponentImpl builder = new ViewModelComponentImpl(component, retained);
        // Hilt receives the key map and the builder together; a view model only reaches the
        // builder's map entries if its class also appears in the keys.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, builder);
    }

    @Override
    public final void injectElevateActivity(ElevateActivity activity) {
        AppComponent component = appComponent;
        // Fields are set in this order, each from the application component; a getter that throws
        // leaves the later fields unset.
        activity.deviceType = component.getDeviceType();
        activity.appInfo = component.getAppInfo();
        // The casts through Object let the instanceof test compile whatever the provider's
        // declared type is. DoubleCheck.lazy builds the catalog on the first get and returns that
        // value afterwards. requireNonNull throws NullPointerException at once if the field is
        // null.
        AppComponent.SwitchingProvider catalogProvider = component.catalogProvider;
        // Reuse the provider when it is already lazy, otherwise wrap it.
        activity.catalog = (Object) catalogProvider instanceof dagger.Lazy
                ? (dagger.Lazy) (Object) catalogProvider
                : dagger.internal.DoubleCheck.lazy(Objects.requireNonNull(catalogProvider));
        activity.getApplicationConfiguration = component.getApplicationConfigurationProvider();
        activity.stringResourceProvider = component.getStringResourceProvider();
        // userStateProvider is given the result of getBrightCoveAuthTokenUseCase.
        activity.userStateProvider = component.getBrightCoveAuthTokenUseCase();
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // ImmutableSet.of takes six leading names plus an array of eight, fourteen in all; the set
        // keeps that order and drops repeats. These names match one for one the classes
        // getHiltViewModelMap registers. Adding a view model to one list without the other puts
        // the two out of step. Any name that cannot be loaded is dropped, so the map can hold
        // fewer than fourteen entries, each mapped to false.
        return ViewModelComponentImpl.keyClasses(ImmutableSet.of("tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel",
                "tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel",
                "tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel",
                "tv.accedo.elevate.app.ElevateViewModel", "tv.accedo.elevate.feature.login.ui.login.LoginViewModel",
                "tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel",
                new String[]{"tv.accedo.elevate.app.ui.more.MoreSettingsViewModel",
                "tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel",
                "tv.accedo.elevate.feature.profile.ProfileViewModel",
                "tv.accedo.elevate.feature.cyneren.ProgramListViewModel",
                "tv.accedo.elevate.feature.search.SearchViewModel", "tv.accedo.elevate.app.ui.splash.SplashViewModel",
                "tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel",
                "tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel"}));
    }

    @Override
    public final ViewAllViewModel.Factory viewAllViewModelFactory() {
        // This and the other factory accessors return the cached object, so repeated calls give
        // the same factory instance.
        return viewAllViewModelFactoryProvider.get();
    }

    @Override
    public final MovieDetailsViewModelFactory movieDetailsViewModelFactory() {
        return movieDetailsViewModelFactoryProvider.get();
    }

    @Override
    public final ContainersViewModel.Factory containersViewModelFactory() {
        return containersViewModelFactoryProvider.get();
    }

    @Override
    public final MyContentViewModel.MyContentViewModelFactoryInterface myContentViewModelFactory() {
        return myContentViewModelFactoryProvider.get();
    }

    @Override
    public final ShowDetailsViewModel.ShowDetailsViewModelFactory showDetailsViewModelFactory() {
        return showDetailsViewModelFactoryProvider.get();
    }

    /**
     * Takes no target and does nothing; it only satisfies the overridden declaration.
     */
    @Override
    public final void inject() {}

    @Override
    public final CategoryViewModel.CategoryViewModelFactory categoryViewModelFactory() {
        return categoryViewModelFactoryProvider.get();
    }

    @Override
    public final ProgramDetailsViewModel.ViewModelCreator programDetailsViewModelFactory() {
        return programDetailsViewModelFactoryProvider.get();
    }

    @Override
    public final ViewModelComponentImpl getViewModelComponentBuilder() {
        // Unlike the factory accessors, each call returns a new ViewModelComponentImpl, so a
        // SavedStateHandle set on one builder is never seen by another.
        ActivityRetainedComponentImpl retained = activityRetainedComponent;
        AppComponent component = appComponent;
        return new ViewModelComponentImpl(component, retained);
    }

    /**
     * Builds one assisted view-model factory, chosen by an id fixed at construction, so an
     * instance always builds the same kind. get casts to T unchecked, so a caller expecting
     * another type fails with ClassCastException where it uses the value.
     */
    public static final class ViewModelFactoryProvider<T> implements javax.inject.Provider<T> {
        public final AppComponent appComponent;
        public final int id;

        public ViewModelFactoryProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        @Override
        public final T get() {
            int factoryId = id;
            // Each id builds the factory for one assisted-injected view model.
            switch (factoryId) {
                case 0:
                    // categoryTitle and categoryId are both Strings, so swapping them still
                    // compiles; the order must match the constructor.
                    return (T) new CategoryViewModel.CategoryViewModelFactory() {
                        @Override
                        public final CategoryViewModel create(Page page, String categoryTitle, String categoryId, Category.Type categoryType) {
                            // The component is read when create runs, and every dependency getter
                            // is called again for each new view model.
                            AppComponent component = ViewModelFactoryProvider.this.appComponent;
                            return new CategoryViewModel(page, categoryTitle, categoryId, categoryType,
                                    component.getMovieContentUseCase(), component.getShowContentUseCase(),
                                    component.getUserPreferencesDataSource());
                        }
                    };
                case 1:
                    return (T) new ViewAllViewModel.Factory() {
                        @Override
                        public final ViewAllViewModel create(Page page, String title, String query, String viewAllType, String containerTemplate) {
                            // title, query, viewAllType and containerTemplate are all Strings, so
                            // a reordering would still compile; they must reach the constructor in
                            // create's order.
                            AppComponent component = ViewModelFactoryProvider.this.appComponent;
                            return new ViewAllViewModel(page, title, query, viewAllType, containerTemplate,
                                    component.getContentUseCase(), component.getAssetRecommendationsUseCase(),
                                    component.getLocalAssetRepositoryHolder(), component.getAppConfigProvider(),
                                    component.getAppPrefsRepository());
                        }
                    };
                case 2:
                    // Every create builds a new view model; assetId and the flag are passed on
                    // after page, in the same order create receives them.
                    return (T) new MovieDetailsViewModelFactory() {
                        @Override
                        public final MovieDetailsViewModel create(Page page, String assetId, boolean autoPlay) {
                            AppComponent component = ViewModelFactoryProvider.this.appComponent;
                            return new MovieDetailsViewModel(page, assetId, autoPlay, component.getOfflinePreferences(),
                                    component.getClearAsset(), component.getConnectivityManager(),
                                    component.getAppPrefsRepository(), component.getMovieRepository(),
                                    component.getAssetRecommendationsUseCase(), component.getPlaybackRepository(),
                                    component.getAuthStateUseCase(), component.getLocalAnalyticsDataSourceHelper(),
                                    component.getUserPreferencesDataSource());
                        }
                    };
                case 3:
                    // create takes page fourth but the constructor wants it first. The three
                    // String ids and the two booleans must each keep their order, so autoPlay must
                    // stay ahead of explicitPlay.
                    return (T) new ShowDetailsViewModel.ShowDetailsViewModelFactory() {
                        @Override
                        public final ShowDetailsViewModel create(String assetId, String seasonId, String episodeId, Page page,
                                boolean autoPlay, boolean explicitPlay) {
                            // Thirteen dependencies follow the caller's six arguments, each
                            // fetched anew for every view model built.
                            AppComponent component = ViewModelFactoryProvider.this.appComponent;
                            return new ShowDetailsViewModel(page, assetId, seasonId, episodeId, autoPlay, explicitPlay,
                                    component.getGetEpisodes(), component.getObserveWatchedEpisodes(),
                                    component.getDetailsUseCase(), component.getClearAsset(),
                                    component.getConnectivityManager(), component.getWatchlistRepository(),
                                    component.getShowDetailsUseCase(), component.getAssetRecommendationsUseCase(),
                                    component.getLocalAnalyticsDataSourceHelper(), component.getGetEpisode(),
                                    component.getAuthUseCase(), component.getAuthStateUseCase(),
                                    component.getAutoPlaySettings());
                        }
                    };
                case 4:
                    // startTime and endTime are both longs, and channelId and programId are both
                    // Strings; each pair must keep its order when passed on.
                    return (T) new ProgramDetailsViewModel.ViewModelCreator() {
                        @Override
                        public final ProgramDetailsViewModel create(Page page, String channelId, String programId,
                                long startTime, long endTime) {
                            AppComponent component = ViewModelFactoryProvider.this.appComponent;
                            return new ProgramDetailsViewModel(page, channelId, programId, startTime, endTime,
                                    component.getAssetRecommendationsUseCase(), component.getGetProgramDetails(),
                                    component.getAppPrefsRepository(), component.getAuthStateUseCase(),
                                    component.getLocalAnalyticsDataSourceHelper(), component.getPlaybackRepository(),
                                    component.getUserPreferencesDataSource());
                        }
                    };
                case 5:
                    return (T) new MyContentViewModel.MyContentViewModelFactoryInterface() {
                        @Override
                        public final MyContentViewModel create(Page page) {
                            // The caller supplies only the page; the three remaining dependencies
                            // come from the application component on each create.
                            AppComponent component = ViewModelFactoryProvider.this.appComponent;
                            return new MyContentViewModel(page, component.getAssetRepositoryHolder(),
                                    component.getUserStateFlow(), component.getUserPreferencesDataSource());
                        }
                    };
                case 6:
                    // An empty marker with nothing built from it; its provider still caches it
                    // like the factories.
                    return (T) new ModuleMarker();
                case 7:
                    return (T) new ContainersViewModel.Factory() {
                        @Override
                        public final ContainersViewModel create(List<Container> containers) {
                            // The caller's container list goes straight to the constructor as the
                            // first argument.
                            AppComponent component = ViewModelFactoryProvider.this.appComponent;
                            return new ContainersViewModel(containers, component.getGetAssetsFromContainer(),
                                    component.getUserPreferencesDataSource());
                        }
                    };
                default:
                    // Reached only for ids outside 0 to 7, which the AppComponentImpl constructor
                    // never passes; the id is carried in the error.
                    throw new AssertionError(factoryId);
            }
        }
    }
}
