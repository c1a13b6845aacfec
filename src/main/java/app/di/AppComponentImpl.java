package app.di;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import app.data.AnalyticsTracker;
import app.mycontent.MyContentViewModel;
import app.programdetail.ProgramDetailsViewModel;
import app.showdetails.ShowDetailsViewModel;
import app.usecase.impl.CheckEntitlementUseCase;
import app.usecase.impl.GetCategoryContentUseCase;
import app.usecase.impl.GetCategoryFiltersUseCase;
import app.usecase.impl.GetContainerAssetsUseCase;
import app.usecase.impl.GetContinueWatchingUseCase;
import app.usecase.impl.GetDownloadStateUseCase;
import app.usecase.impl.GetEpisodesUseCase;
import app.usecase.impl.GetMovieDetailsUseCase;
import app.usecase.impl.GetMyContentUseCase;
import app.usecase.impl.GetPlaybackTokenUseCase;
import app.usecase.impl.GetProgramDetailsUseCase;
import app.usecase.impl.GetRelatedContentUseCase;
import app.usecase.impl.GetShowDetailsUseCase;
import app.usecase.impl.GetSubscriptionStatusUseCase;
import app.usecase.impl.GetUserProfileUseCase;
import app.usecase.impl.GetViewAllContentUseCase;
import app.usecase.impl.GetWatchlistUseCase;
import app.usecase.impl.IsInWatchlistUseCase;
import app.usecase.impl.IsUserLoggedInUseCase;
import app.usecase.impl.ToggleWatchlistUseCase;
import app.viewall.CategoryViewModel;
import app.viewall.ViewAllViewModel;
import cast.CastManager;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import local.DownloadsRepository;
import local.UserDataRepository;
import movie.details.MovieDetailsViewModel;
import network.ConnectivityObserver;
import repository.ContentRepository;
import tv.accedo.elevate.app.ElevateActivity;
import tv.accedo.elevate.domain.model.Category;
import tv.accedo.elevate.domain.model.cms.Container;
import tv.accedo.elevate.domain.model.cms.Page;
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;
import ui.modular.containers.ContainersViewModel;
import watchlist.WatchlistRepository;

/**
 * Holds eight providers built from one ViewModelFactoryProvider class; the int id given to each
 * picks the branch in its switch, so an id and its field's declared type must stay in step.
 */
public final class AppComponentImpl extends ElevateBaseComponent {
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public javax.inject.Provider<CategoryViewModel.Factory> categoryViewModelFactoryProvider;
    public javax.inject.Provider<ViewAllViewModel.Factory> viewAllViewModelFactoryProvider;
    public javax.inject.Provider<MovieDetailsViewModel.Factory> movieDetailsViewModelFactoryProvider;
    public javax.inject.Provider<ShowDetailsViewModel.Factory> showDetailsViewModelFactoryProvider;
    public javax.inject.Provider<ProgramDetailsViewModel.Factory> programDetailsViewModelFactoryProvider;
    public javax.inject.Provider<MyContentViewModel.Factory> myContentViewModelFactoryProvider;
    public javax.inject.Provider<Object> moduleMarkerProvider;
    public javax.inject.Provider<ContainersViewModel.Factory> containersViewModelFactoryProvider;

    public AppComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        // Ids 0 to 7 must match the switch cases. The cast there is unchecked, so a mismatched id
        // fails only when the accessor returns the factory, with a ClassCastException.
        categoryViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 0));
        viewAllViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 1));
        movieDetailsViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 2));
        showDetailsViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 3));
        programDetailsViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 4));
        myContentViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 5));
        // Id 6 yields a ModuleMarker rather than a factory, which is why this provider is typed
        // Object.
        moduleMarkerProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 6));
        containersViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new ViewModelFactoryProvider<>(appComponent, 7));
    }

    @Override
    public final void injectPlayerActivity(PlayerActivity activity) {
        // Every injection builds a new GetPlaybackTokenUseCase over the repository the content
        // provider returns at that moment.
        AppComponent component = appComponent;
        activity.userSession = component.userSessionProvider.get();
        activity.getPlaybackTokenUseCase = new GetPlaybackTokenUseCase(component.contentRepositoryProvider.get());
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
        dagger.internal.Preconditions.checkNotNullFromProvides(dispatcher);
        activity.dispatcher = dispatcher;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoryFactory() {
        // A new ViewModelComponentImpl is built on every call; it shares this instance's app and
        // retained components but no other state.
        Map<Class<?>, Boolean> keys = getViewModelKeys();
        ActivityRetainedComponentImpl retained = activityRetainedComponent;
        AppComponent component = appComponent;
        ViewModelComponentImpl builder = new ViewModelComponentImpl(component, retained);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, builder);
    }

    @Override
    public final void injectElevateActivity(ElevateActivity activity) {
        AppComponent component = appComponent;
        activity.deviceType = component.getDeviceType();
        activity.appInfo = component.getAppInfo();
        AppComponent.SwitchingProvider catalogProvider = component.catalogProvider;
        // Reuse the provider when it is already lazy, otherwise wrap it.
        activity.catalog = (Object) catalogProvider instanceof dagger.Lazy
                ? (dagger.Lazy) (Object) catalogProvider
                : dagger.internal.DoubleCheck.lazy(Objects.requireNonNull(catalogProvider));
        activity.getApplicationConfiguration = component.getApplicationConfigurationProvider();
        activity.stringResourceProvider = component.getStringResourceProvider();
        activity.userStateProvider = component.getBrightCoveAuthTokenUseCase();
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // Guava's of takes six elements and then a varargs array, which is why the last eight
        // names come as a String[]; fourteen names in all, with order kept and any duplicate
        // dropped. Each string spells a fully qualified class name and does not follow a rename or
        // a package move.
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

    /**
     * The returned factory captures only its provider; all per-screen inputs arrive through
     * create, so one factory can serve many screens.
     */
    @Override
    public final ViewAllViewModel.Factory viewAllViewModelFactory() {
        return viewAllViewModelFactoryProvider.get();
    }

    @Override
    public final MovieDetailsViewModel.Factory movieDetailsViewModelFactory() {
        return movieDetailsViewModelFactoryProvider.get();
    }

    @Override
    public final ContainersViewModel.Factory containersViewModelFactory() {
        return containersViewModelFactoryProvider.get();
    }

    @Override
    public final MyContentViewModel.Factory myContentViewModelFactory() {
        return myContentViewModelFactoryProvider.get();
    }

    @Override
    public final ShowDetailsViewModel.Factory showDetailsViewModelFactory() {
        return showDetailsViewModelFactoryProvider.get();
    }

    @Override
    public final void inject() {}

    @Override
    public final CategoryViewModel.Factory categoryViewModelFactory() {
        return categoryViewModelFactoryProvider.get();
    }

    @Override
    public final ProgramDetailsViewModel.Factory programDetailsViewModelFactory() {
        return programDetailsViewModelFactoryProvider.get();
    }

    /**
     * Built fresh on each call, like the one inside getViewModelFactoryFactory; the two never
     * share a handle.
     */
    @Override
    public final ViewModelComponentImpl getViewModelComponentBuilder() {
        ActivityRetainedComponentImpl retained = activityRetainedComponent;
        AppComponent component = appComponent;
        return new ViewModelComponentImpl(component, retained);
    }

    /**
     * One class serves all eight factory types. T is erased, so the cast in get() is never checked
     * here and a wrong id surfaces only at the caller.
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
                    // Each create call fetches the repository twice and builds new use cases;
                    // whether both fetches return the same repository depends on
                    // contentRepositoryProvider.
                    return (T) new CategoryViewModel.Factory() {
                        @Override
                        public final CategoryViewModel create(Page page, String categoryId, String title, Category.Type type) {
                            ViewModelFactoryProvider<T> provider = ViewModelFactoryProvider.this;
                            ContentRepository contentRepository = provider.appComponent.contentRepositoryProvider.get();
                            GetCategoryContentUseCase getCategoryContentUseCase = new GetCategoryContentUseCase(contentRepository);
                            AppComponent component = provider.appComponent;
                            ContentRepository filtersContentRepository = component.contentRepositoryProvider.get();
                            GetCategoryFiltersUseCase getCategoryFiltersUseCase = new GetCategoryFiltersUseCase(filtersContentRepository);
                            AnalyticsTracker analyticsTracker = component.analyticsTracker();
                            // categoryId and title are both Strings, so swapping them still
                            // compiles; the order must match the constructor.
                            return new CategoryViewModel(page, categoryId, title, type, getCategoryContentUseCase,
                                    getCategoryFiltersUseCase, analyticsTracker);
                        }
                    };
                case 1:
                    // The four String inputs are passed on in the order create receives them; a
                    // swap among them compiles silently.
                    return (T) new ViewAllViewModel.Factory() {
                        @Override
                        public final ViewAllViewModel create(Page page, String id, String title, String subtitle, String source) {
                            ViewModelFactoryProvider<T> provider = ViewModelFactoryProvider.this;
                            ContentRepository contentRepository = provider.appComponent.contentRepositoryProvider.get();
                            GetViewAllContentUseCase getViewAllContentUseCase = new GetViewAllContentUseCase(contentRepository);
                            AppComponent component = provider.appComponent;
                            CheckEntitlementUseCase checkEntitlementUseCase = AppComponent.createCheckEntitlementUseCase(component);
                            UserDataRepository userDataRepository = component.userDataRepository();
                            GetUserProfileUseCase getUserProfileUseCase = new GetUserProfileUseCase(userDataRepository);
                            GetSubscriptionStatusUseCase getSubscriptionStatusUseCase = AppComponent.createGetSubscriptionStatusUseCase(component);
                            DownloadsRepository downloadsRepository = component.downloadsRepository();
                            return new ViewAllViewModel(page, id, title, subtitle, source, getViewAllContentUseCase,
                                    checkEntitlementUseCase, getUserProfileUseCase, getSubscriptionStatusUseCase,
                                    downloadsRepository);
                        }
                    };
                case 2:
                    // Every create builds a new view model with its own use cases; the watchlist
                    // repository is fetched three times, once per use case that needs it.
                    return (T) new MovieDetailsViewModel.Factory() {
                        @Override
                        public final MovieDetailsViewModel create(Page page, String assetId, boolean autoPlay) {
                            ViewModelFactoryProvider<T> provider = ViewModelFactoryProvider.this;
                            WatchlistRepository watchlistRepository = provider.appComponent.watchlistRepository();
                            GetWatchlistUseCase getWatchlistUseCase = new GetWatchlistUseCase(watchlistRepository);
                            AppComponent component = provider.appComponent;
                            WatchlistRepository toggleWatchlistRepository = component.watchlistRepository();
                            ToggleWatchlistUseCase toggleWatchlistUseCase = new ToggleWatchlistUseCase(toggleWatchlistRepository);
                            CastManager castManager = component.castManagerProvider.get();
                            DownloadsRepository downloadsRepository = component.downloadsRepository();
                            UserDataRepository userDataRepository = component.userDataRepository();
                            ContentRepository contentRepository = component.contentRepositoryProvider.get();
                            WatchlistRepository detailsWatchlistRepository = component.watchlistRepository();
                            // The constructor takes user data, content and watchlist repositories
                            // in that order.
                            GetMovieDetailsUseCase getMovieDetailsUseCase = new GetMovieDetailsUseCase(userDataRepository,
                                    contentRepository, detailsWatchlistRepository);
                            CheckEntitlementUseCase checkEntitlementUseCase = AppComponent.createCheckEntitlementUseCase(component);
                            UserDataRepository loginUserDataRepository = component.userDataRepository();
                            IsUserLoggedInUseCase isUserLoggedInUseCase = new IsUserLoggedInUseCase(loginUserDataRepository);
                            GetDownloadStateUseCase getDownloadStateUseCase = component.getDownloadStateUseCase();
                            ConnectivityObserver connectivityObserver = component.connectivityObserverProvider.get();
                            AnalyticsTracker analyticsTracker = component.analyticsTracker();
                            // assetId and autoPlay are passed on after page, in the same order
                            // create receives them.
                            return new MovieDetailsViewModel(page, assetId, autoPlay, getWatchlistUseCase,
                                    toggleWatchlistUseCase, castManager, downloadsRepository, getMovieDetailsUseCase,
                                    checkEntitlementUseCase, isUserLoggedInUseCase, getDownloadStateUseCase,
                                    connectivityObserver, analyticsTracker);
                        }
                    };
                case 3:
                    // create takes page fourth, but the constructor takes it first.
                    return (T) new ShowDetailsViewModel.Factory() {
                        @Override
                        public final ShowDetailsViewModel create(String showId, String seasonId, String episodeId, Page page,
                                boolean autoPlay, boolean fromDownloads) {
                            ViewModelFactoryProvider<T> provider = ViewModelFactoryProvider.this;
                            AppComponent component = provider.appComponent;
                            UserDataRepository userDataRepository = component.userDataRepository();
                            ContentRepository contentRepository = component.contentRepositoryProvider.get();
                            WatchlistRepository watchlistRepository = component.watchlistRepository();
                            GetShowDetailsUseCase getShowDetailsUseCase = new GetShowDetailsUseCase(userDataRepository,
                                    contentRepository, watchlistRepository);
                            AppComponent sameComponent = provider.appComponent;
                            UserDataRepository continueUserDataRepository = sameComponent.userDataRepository();
                            GetContinueWatchingUseCase getContinueWatchingUseCase = new GetContinueWatchingUseCase(continueUserDataRepository);
                            WatchlistRepository checkWatchlistRepository = sameComponent.watchlistRepository();
                            IsInWatchlistUseCase isInWatchlistUseCase = new IsInWatchlistUseCase(checkWatchlistRepository);
                            WatchlistRepository toggleWatchlistRepository = sameComponent.watchlistRepository();
                            ToggleWatchlistUseCase toggleWatchlistUseCase = new ToggleWatchlistUseCase(toggleWatchlistRepository);
                            CastManager castManager = sameComponent.castManagerProvider.get();
                            DownloadsRepository downloadsRepository = sameComponent.downloadsRepository();
                            GetEpisodesUseCase getEpisodesUseCase = AppComponent.createGetEpisodesUseCase(sameComponent);
                            CheckEntitlementUseCase checkEntitlementUseCase = AppComponent.createCheckEntitlementUseCase(sameComponent);
                            ConnectivityObserver connectivityObserver = sameComponent.connectivityObserverProvider.get();
                            ContentRepository relatedContentRepository = sameComponent.contentRepositoryProvider.get();
                            GetRelatedContentUseCase getRelatedContentUseCase = new GetRelatedContentUseCase(relatedContentRepository);
                            UserDataRepository loginUserDataRepository = sameComponent.userDataRepository();
                            IsUserLoggedInUseCase isUserLoggedInUseCase = new IsUserLoggedInUseCase(loginUserDataRepository);
                            GetDownloadStateUseCase getDownloadStateUseCase = sameComponent.getDownloadStateUseCase();
                            AnalyticsTracker analyticsTracker = sameComponent.analyticsTracker();
                            // The three String ids and the two booleans share types, so a
                            // reordering here compiles yet mixes them up.
                            return new ShowDetailsViewModel(page, showId, seasonId, episodeId, autoPlay, fromDownloads,
                                    getShowDetailsUseCase, getContinueWatchingUseCase, isInWatchlistUseCase,
                                    toggleWatchlistUseCase, castManager, downloadsRepository, getEpisodesUseCase,
                                    checkEntitlementUseCase, connectivityObserver, getRelatedContentUseCase,
                                    isUserLoggedInUseCase, getDownloadStateUseCase, analyticsTracker);
                        }
                    };
                case 4:
                    // startTime and endTime are both longs, and programId and channelId are both
                    // Strings; each pair must keep its order when passed on.
                    return (T) new ProgramDetailsViewModel.Factory() {
                        @Override
                        public final ProgramDetailsViewModel create(Page page, String programId, String channelId,
                                long startTime, long endTime) {
                            ViewModelFactoryProvider provider;
                            AppComponent component;
                            // Java evaluates arguments left to right, so provider is assigned in
                            // the first use-case argument and component in the next before later
                            // arguments read them. Moving a read ahead of its assignment does not
                            // compile.
                            return new ProgramDetailsViewModel(page, programId, channelId, startTime, endTime,
                                    AppComponent.createCheckEntitlementUseCase((provider = ViewModelFactoryProvider.this).appComponent),
                                    new GetProgramDetailsUseCase((component = provider.appComponent).userDataRepository(),
                                            component.contentRepositoryProvider.get()),
                                    component.downloadsRepository(), new IsUserLoggedInUseCase(component.userDataRepository()),
                                    component.getDownloadStateUseCase(), component.connectivityObserverProvider.get(),
                                    component.analyticsTracker());
                        }
                    };
                case 5:
                    return (T) new MyContentViewModel.Factory() {
                        @Override
                        public final MyContentViewModel create(Page page) {
                            ViewModelFactoryProvider<T> provider = ViewModelFactoryProvider.this;
                            UserDataRepository userDataRepository = provider.appComponent.userDataRepository();
                            GetMyContentUseCase getMyContentUseCase = new GetMyContentUseCase(userDataRepository);
                            AppComponent component = provider.appComponent;
                            UserDataRepository loginUserDataRepository = component.userDataRepository();
                            IsUserLoggedInUseCase isUserLoggedInUseCase = new IsUserLoggedInUseCase(loginUserDataRepository);
                            AnalyticsTracker analyticsTracker = component.analyticsTracker();
                            return new MyContentViewModel(page, getMyContentUseCase, isUserLoggedInUseCase, analyticsTracker);
                        }
                    };
                case 6:
                    // This branch returns no factory; here T is Object.
                    return (T) new ModuleMarker();
                case 7:
                    return (T) new ContainersViewModel.Factory() {
                        @Override
                        public final ContainersViewModel create(List<Container> containers) {
                            ViewModelFactoryProvider<T> provider = ViewModelFactoryProvider.this;
                            AppComponent component = provider.appComponent;
                            UserDataRepository userDataRepository = component.userDataRepository();
                            ContentRepository contentRepository = component.contentRepositoryProvider.get();
                            DownloadsRepository downloadsRepository = component.downloadsRepository();
                            // The use case takes user data, content and downloads repositories in
                            // that order.
                            GetContainerAssetsUseCase getContainerAssetsUseCase = new GetContainerAssetsUseCase(
                                    userDataRepository, contentRepository, downloadsRepository);
                            AnalyticsTracker analyticsTracker = provider.appComponent.analyticsTracker();
                            return new ContainersViewModel(containers, getContainerAssetsUseCase, analyticsTracker);
                        }
                    };
                // Ids outside 0 to 7 fail on the first get(), not when the provider is built.
                default:
                    throw new AssertionError(factoryId);
            }
        }
    }
}
