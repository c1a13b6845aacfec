/*
 * Builds the process-wide object graph once per property: device and app info, the DataStore
 * files, the CMS client chain that loads and caches the application configuration, the account and
 * content repositories over the middleware and the local database, and the use cases on top. Most
 * objects are lazy properties that name each other, so reading one first builds those it names;
 * reading contentRepository, for example, builds accountDataSource, localDataSource and
 * appConfigProvider. injectElevateApplication copies three of them into the application. Objects
 * handed out through a Provider go through SwitchingProvider, whose id picks what get() builds.
 */
package app.di

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.config.AccedoControlRepositoryImpl
import app.config.ApplicationStatusFetch
import app.connectivity.ConnectivityManagerImpl
import app.datastore.write.AppConfigProvider
import app.datastore.write.SessionPreferenceDataSource
import app.datastore.write.UserPreferencesDataSource
import app.logging.ApiClient
import app.mapper.AssetItemMapper
import app.mapper.ContainerDomainMapper
import app.mapper.PageDomainMapper
import app.mapper.PageMapperHolder
import app.resources.StringResourceProvider
import app.usecase.ApplicationConfigurationProvider
import app.usecase.BrightCoveAuthTokenUseCase
import app.usecase.MuidUpdater
import app.usecase.UserSessionSyncer
import app.usecase.UserSessionManagerImpl
import app.usecase.impl.RefreshUserTokenImpl
import app.usecase.impl.SaveUserSessionImpl
import app.usecase.impl.ActivateAccountOsnImpl
import app.usecase.impl.ActivateAccountTODImpl
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.GetBrightCoveAuthContentTokenUseCase
import app.usecase.impl.LogoutUserImpl
import app.usecase.impl.PostSafeModeStatusImpl
import app.usecase.impl.SafeModeStatusUseCase
import app.usecase.impl.UserSuperCellImpl
import app.usecase.impl.GetActiveSubscriptionImpl
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import dagger.hilt.internal.GeneratedComponent
import datasource.MiddlewareDataSource
import `in`.ControlCmsServiceImpl
import account.datasource.AccountDataSourceImpl
import accountrepository.AccountRepositoryImpl
import accountrepository.AppPrefsRepositoryImpl
import accountrepository.ContentRepositoryImpl
import accountrepository.LiveRepository
import accountrepository.LocalMuidRepository
import repository.MuidRepository
import accountrepository.LocalAssetRepository
import accountrepository.SubscriptionRepositoryImpl
import app.usecase.impl.GetAssetsFromContainerImpl
import app.usecase.impl.GetProgramDetailsImpl
import app.usecase.impl.MovieContentUseCaseImpl
import app.offline.AppScopedInstance
import app.usecase.impl.AccountUseCaseImpl
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.ClearAssetImpl
import app.usecase.impl.ContentDetailsUseCaseImpl
import app.usecase.impl.ContentUseCaseImpl
import app.usecase.impl.GetEpisodeImpl
import app.usecase.impl.GetEpisodesImpl
import app.usecase.impl.GetMovieDetailsImpl
import app.usecase.impl.LocalAssetRepositoryHolder
import app.usecase.impl.OfflinePreferences
import app.usecase.impl.PlaybackRepository
import data.WatchlistRepositoryImpl
import settings.AutoPlaySettings
import usecaseimpl.ObserveWatchedEpisodesImpl
import app.usecase.impl.ShowContentUseCaseImpl
import app.interactor.AssetRepositoryHolder
import app.usecase.UserStateFlow
import app.usecase.impl.ShowDetailsUseCase
import content.datasource.ContentDataSourceImpl
import mapper.MediaAssetMapper
import mapper.SendSmsResponseMapper
import mapper.VideoAssetMapper
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import datastore.DataStoreHolder
import result.mapper.ResultMapper
import video.mapper.VideoMapper
import zm.PublishClient
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import usecase.AppContextProvider
import usecase.GetApplicationConfigurationUseCase
import usecase.GetApplicationStatusUseCase
import usecase.GetCachedConfigurationUseCase
import usecase.RegisterPushTokenUseCase
import serialization.JsonProvider
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import analytics.SubscriptionPreferences
import analytics.SubscriptionPreferencesImpl
import app.usecase.impl.AutoLoginImpl
import app.usecase.impl.CheckSuperCellEligibilityImpl
import app.usecase.impl.GetIspInfoImpl
import app.usecase.impl.SyncFavoritesImpl
import navigation.NavMenuToNavigationItemMapperImpl
import network.VpnDetector
import flow.FlagHolder
import kotlinx.coroutines.flow.first
import navigation.NavMenuToNavigationItemMapper
import navigation.RouteMapToSubNavigationItemMapper
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MediaAsset
import usecase.AutoLoginUseCase
import usecase.CheckGeoBlockingUseCase
import usecase.CheckPinUseCase
import usecase.CheckPlaybackEntitlementUseCase
import usecase.CheckSuperCellEligibilityUseCase
import usecase.GetDeviceRegistrationUseCase
import usecase.GetIspInfoUseCase
import usecase.ReportPlaybackProgressUseCase
import usecase.SyncFavoritesUseCase
import usecase.UpdateBookmarkUseCase

/**
 * The singleton component (Hilt's SingletonC). ElevateApplicationBase builds one per process: it
 * owns the objects that live as long as the application, injects the application, and hands
 * them to the activity and view-model components. Each object is built on first use.
 */
class AppComponent(val application: Application) : GeneratedComponent, app.usecase.impl.AppComponent {

    /**
     * Reading these three lazy properties here builds them, so the Android id, display metrics and
     * package info are resolved when the application is injected.
     */
    fun injectElevateApplication(application: ElevateApplication) {
        application.applicationObserver = applicationObserver
        application.deviceInfo = deviceInfo
        application.appInfo = appInfo
    }

    // The device and the installed app.

    /** Television when the UI mode says so, tablet from 600dp on the smallest side, else mobile. */
    val deviceType: DeviceType by lazy {
        // Reads the configuration of the application's resources once; later changes such as
        // rotation do not change the cached type.
        val configuration = application.resources.configuration
        when {
            // The uiMode is masked to its type bits before the compare, and this branch comes
            // first, so a television with a large screen is still TV.
            configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION -> DeviceType.TV
            // Example: a non-TV device with smallestScreenWidthDp 720 is Tablet, one with 411 is
            // Mobile; exactly 600 counts as Tablet.
            configuration.smallestScreenWidthDp >= 600 -> DeviceType.Tablet
            else -> DeviceType.Mobile
        }
    }

    /**
     * The lint suppression sits on the getter because that is where ANDROID_ID is read.
     */
    @get:SuppressLint("HardwareIds")
    val deviceInfo: DeviceInfo by lazy {
        // A null ANDROID_ID becomes an empty string; the uuid is a name-based UUID of the id's
        // bytes, so the same id always yields the same uuid.
        val id = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        // Resolution is width by height in pixels at first read, for example 1080 and 2340 give
        // 1080x2340; userAgent likewise falls back to empty when the property is null.
        val metrics = application.resources.displayMetrics
        DeviceInfo(
            id = id,
            uuid = java.util.UUID.nameUUIDFromBytes(id.toByteArray()).toString(),
            name = Build.DEVICE,
            manufacturer = Build.MANUFACTURER,
            brand = Build.BRAND,
            model = Build.MODEL,
            os = "Android",
            osVersion = Build.VERSION.RELEASE,
            osVersionNumber = Build.VERSION.SDK_INT,
            type = deviceType,
            resolution = "${metrics.widthPixels}x${metrics.heightPixels}",
            userAgent = System.getProperty("http.agent").orEmpty(),
        )
    }

    val appInfo: AppInfo by lazy {
        // Flags 0 ask for no extra package details; versionName may be null and then becomes an
        // empty string.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        AppInfo(
            applicationId = application.packageName,
            name = application.applicationInfo.loadLabel(application.packageManager).toString(),
            version = packageInfo.versionName.orEmpty(),
        )
    }

    /**
     * Every read of context returns the application itself, never an activity, so holders of this
     * provider do not tie themselves to an activity.
     */
    val appContextProvider: AppContextProvider by lazy {
        object : AppContextProvider {
            override val context: Context get() = application
        }
    }

    // Local storage.

    val preferencesDataStore: DataStore<Preferences> by lazy {
        // DataStore allows one active instance per file in a process, so each preferences file is
        // created exactly once, in its own lazy property.
        PreferenceDataStoreFactory.create { application.preferencesDataStoreFile("app_preferences") }
    }

    /**
     * Session data lives in a separate file from the general preferences, so the two stores are
     * edited and read independently.
     */
    val sessionDataStore: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create { application.preferencesDataStoreFile("session_preferences") }
    }

    val userPreferencesDataSource: UserPreferencesDataSource by lazy { UserPreferencesDataSource(preferencesDataStore) }

    val sessionPreferenceDataSource: SessionPreferenceDataSource by lazy { SessionPreferenceDataSource(sessionDataStore) }

    /** The configuration cache: a typed DataStore of the configuration as JSON. */
    val appConfigProvider: AppConfigProvider by lazy {
        // Serializer for the configuration cache file, storing the configuration as JSON through
        // the shared JsonProvider instance.
        val serializer =
            object : Serializer<ApplicationConfiguration> {
                // Returned when the file does not exist yet; it is also the value
                // AppConfigProvider's StateFlow holds until the first read completes.
                override val defaultValue: ApplicationConfiguration = ApplicationConfiguration.EMPTY

                // Reads the whole file into memory and decodes it as UTF-8 text before parsing.
                override suspend fun readFrom(input: InputStream): ApplicationConfiguration =
                    try {
                        JsonProvider.json.decodeFromString(ApplicationConfiguration.serializer(), input.readBytes().decodeToString())
                    } catch (e: SerializationException) {
                        // Only SerializationException is turned into CorruptionException, which
                        // DataStore treats as a corrupt file; no corruption handler is passed to
                        // DataStoreFactory.create, so such a read fails, and other exceptions pass
                        // through unchanged.
                        throw CorruptionException("Cannot read the cached configuration.", e)
                    }

                override suspend fun writeTo(t: ApplicationConfiguration, output: OutputStream) {
                    // Encodes to UTF-8 bytes, matching decodeToString on the read side, so a
                    // written value reads back the same.
                    output.write(JsonProvider.json.encodeToString(ApplicationConfiguration.serializer(), t).encodeToByteArray())
                }
            }
        // applicationScope lives as long as the process, so the eager StateFlow in
        // AppConfigProvider keeps collecting the store for the whole run.
        AppConfigProvider(
            DataStoreFactory.create(serializer = serializer, produceFile = { application.dataStoreFile("app_configuration.json") }),
            applicationScope,
        )
    }

    val localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelperImpl by lazy {
        LocalAnalyticsDataSourceHelperImpl(application)
    }

    // The CMS (control and publish services) and the configuration built from it.

    val apiClient: ApiClient by lazy { ApiClient(application.getString(tv.app1001.android.R.string.control_application_key), deviceInfo.id) }

    /**
     * PublishClient and ControlCmsServiceImpl share the single apiClient, which is keyed by the
     * control application key string and the device's Android id.
     */
    val contentFetcher: PublishClient by lazy { PublishClient(apiClient) }

    val controlCmsService: ControlCmsServiceImpl by lazy { ControlCmsServiceImpl(application, contentFetcher) }

    /**
     * Each mapper in this chain is a new instance; the same pageDomainMapper is passed to the
     * repository both directly and wrapped in PageMapperHolder.
     */
    val pageDomainMapper: PageDomainMapper by lazy { PageDomainMapper(ContainerDomainMapper(AssetItemMapper())) }

    /**
     * Loading and caching the configuration both go through this repository; it takes
     * appConfigProvider as its cache and runs its work with Dispatchers.IO.
     */
    val controlRepository: AccedoControlRepositoryImpl by lazy {
        AccedoControlRepositoryImpl(
            application,
            Dispatchers.IO,
            apiClient,
            contentFetcher,
            controlCmsService,
            appConfigProvider,
            userPreferencesDataSource,
            pageDomainMapper,
            PageMapperHolder(pageDomainMapper),
        )
    }

    val getApplicationStatus: GetApplicationStatusUseCase by lazy {
        object : GetApplicationStatusUseCase {
            /**
             * A new ApplicationStatusFetch is built over the repository on every call and invoked
             * at once, so nothing is cached between calls.
             */
            override suspend fun invoke(): ApplicationStatus = ApplicationStatusFetch(controlRepository)()
        }
    }

    val getApplicationConfiguration: GetApplicationConfigurationUseCase by lazy {
        object : GetApplicationConfigurationUseCase {
            /**
             * Each call reloads through the repository rather than reading the cache.
             */
            override suspend fun invoke(): ApplicationConfiguration = controlRepository.loadApplicationConfig()
        }
    }

    val getCachedConfiguration: GetCachedConfigurationUseCase by lazy {
        object : GetCachedConfigurationUseCase {
            /**
             * Reads the StateFlow's current value without suspending, so before the cache file has
             * been read this returns ApplicationConfiguration.EMPTY.
             */
            override fun invoke(): ApplicationConfiguration = appConfigProvider.configFlow.value
        }
    }

    val applicationConfigurationProvider: ApplicationConfigurationProvider by lazy {
        object : ApplicationConfigurationProvider {
            /**
             * Same read as getCachedConfiguration, exposed under the interface the catalog
             * provider and other callers use.
             */
            override fun invoke(): ApplicationConfiguration = appConfigProvider.configFlow.value
        }
    }

    // Application state.

    val applicationObserver: ApplicationObserverImpl by lazy { ApplicationObserverImpl(appConfigProvider) }

    val connectivityManager: ConnectivityManagerImpl by lazy {
        ConnectivityManagerImpl(application.getSystemService(android.net.ConnectivityManager::class.java)!!)
    }

    val stringResourceProvider: StringResourceProvider by lazy { StringResourceProvider() }

    // Brightcove catalog, built when the activity first reads it, with the account and policy
    // key of the configuration.
    @JvmField
    val catalogProvider: SwitchingProvider<Catalog> = SwitchingProvider(this, 0)

    // Gateway (middleware) use cases.

    val getActiveSubscription: GetActiveSubscriptionImpl by lazy { GetActiveSubscriptionImpl(gatewayService) }

    /**
     * logoutUser works through the account repository; the other use cases in this group take
     * gatewayService, the shared subscription repository.
     */
    val logoutUser: LogoutUserImpl by lazy { LogoutUserImpl(accountRepository) }

    val activateOsnAccount: ActivateAccountOsnImpl by lazy { ActivateAccountOsnImpl(gatewayService) }

    val activateTodAccount: ActivateAccountTODImpl by lazy { ActivateAccountTODImpl(gatewayService) }

    val getSuperCellUser: UserSuperCellImpl by lazy { UserSuperCellImpl(gatewayService) }

    val postSafeModeStatus: PostSafeModeStatusImpl by lazy { PostSafeModeStatusImpl(gatewayService) }

    val getSafeModeStatus: SafeModeStatusUseCase by lazy { SafeModeStatusUseCase(gatewayService) }

    val checkSuperCellEligibility: CheckSuperCellEligibilityUseCase by lazy { CheckSuperCellEligibilityImpl(gatewayService) }

    val getIspInfo: GetIspInfoUseCase by lazy { GetIspInfoImpl(gatewayService) }

    val autoLogin: AutoLoginUseCase by lazy { AutoLoginImpl(gatewayService) }

    /** The control service's status says when the service is blocked in the user's region. */
    val checkGeoBlocking: CheckGeoBlockingUseCase by lazy {
        object : CheckGeoBlockingUseCase {
            /**
             * Each call fetches the status anew through getApplicationStatus; only GEOBLOCKED
             * gives true.
             */
            override suspend fun invoke(): Boolean = getApplicationStatus() == ApplicationStatus.GEOBLOCKED
        }
    }

    /**
     * VpnDetector does its own lookup of the connectivity system service, separate from
     * connectivityManager's.
     */
    val vpnDetector: FlagHolder by lazy { VpnDetector(application.getSystemService(android.net.ConnectivityManager::class.java)!!) }

    val subscriptionPreferences: SubscriptionPreferences by lazy { SubscriptionPreferencesImpl(userPreferencesDataSource, appConfigProvider) }

    /** The asset of the last media item written; a later position for the same id needs no lookup. */
    @Volatile
    private var playingAsset: MediaAsset? = null

    /**
     * Signed in means the stored credentials carry a non-empty id; the result is passed as the
     * last argument of updateWatchedProgress.
     */
    private fun isSignedIn(): Boolean = accountRepository.getUserCredentials().id.isNotEmpty()

    /** Writes the resume position into the local database (the signed-in user's rows or the anonymous ones). */
    val updateBookmark: UpdateBookmarkUseCase by lazy {
        object : UpdateBookmarkUseCase {
            override suspend fun invoke(assetId: String, position: Long, duration: Long) {
                // Looks up the asset in order: playingAsset when its id matches, then the id as a
                // movie, then as an episode; if all three miss, the call returns without writing
                // anything.
                val asset: MediaAsset =
                    playingAsset?.takeIf { it.id == assetId }
                        ?: contentRepository.fetchMovie(assetId).getOrNull()
                        ?: contentRepository.fetchEpisode(assetId).getOrNull()
                        ?: return
                // Position and duration are written as the caller gave them.
                localDataSource.updateWatchedProgress(asset, position, duration, isSignedIn())
            }

            override suspend fun invoke(media: Media) {
                // playingAsset is set before the write, and the duration comes from the asset, not
                // from the caller.
                playingAsset = media.asset
                localDataSource.updateWatchedProgress(media.asset, media.watchedPosition, media.asset.duration, isSignedIn())
            }
        }
    }

    /**
     * These anonymous objects override nothing, so every call runs the interface's default
     * members.
     */
    val reportPlaybackProgress: ReportPlaybackProgressUseCase by lazy { object : ReportPlaybackProgressUseCase {} }

    /**
     * Same as above: the interface's default members do all the work.
     */
    val checkPlaybackEntitlement: CheckPlaybackEntitlementUseCase by lazy { object : CheckPlaybackEntitlementUseCase {} }

    val syncFavorites: SyncFavoritesUseCase by lazy { SyncFavoritesImpl(contentRepository) }

    val navMenuToNavigationItemMapper: NavMenuToNavigationItemMapper by lazy { NavMenuToNavigationItemMapperImpl() }

    /**
     * No overrides, so mapping uses only the interface's default members.
     */
    val routeMapToSubNavigationItemMapper: RouteMapToSubNavigationItemMapper by lazy { object : RouteMapToSubNavigationItemMapper {} }

    /**
     * No overrides, so PIN checks use only the interface's default members.
     */
    val checkPin: CheckPinUseCase by lazy { object : CheckPinUseCase {} }

    /** The muid is made before the session is collected, so that each call after it sends the same one. */
    val getDeviceRegistration: GetDeviceRegistrationUseCase by lazy {
        object : GetDeviceRegistrationUseCase {
            override suspend fun collectUserSession() {
                muidRepository.createUserMuid()
                // SaveUserSessionImpl and the session manager chain are built fresh on each call,
                // each over the shared muidRepository.
                val saveUserSession = SaveUserSessionImpl(muidRepository, deviceInfo, userPreferencesDataSource, dataStoreHolder)
                // collect suspends for as long as the auth-state flow keeps emitting, so this call
                // does not return while the flow is active; every auth state goes to the
                // UserSessionSyncer.
                authStateUseCase.getAuthState().collect(
                    UserSessionSyncer(UserSessionManagerImpl(RefreshUserTokenImpl(accountRepository), MuidUpdater(muidRepository), saveUserSession))
                )
            }
        }
    }

    val authStateUseCase: AuthStateUseCaseImpl by lazy { AuthStateUseCaseImpl(accountRepository) }

    val registerPushToken: RegisterPushTokenUseCase by lazy { RegisterPushTokenUseCase(accountRepository, deviceInfo) }

    val brightCoveAuthTokenUseCase: BrightCoveAuthTokenUseCase by lazy { GetBrightCoveAuthContentTokenUseCase(gatewayService) }

    // Accounts, subscriptions and content (middleware gateway, catalogue, local assets).

    val localUserAuthDataSource: LocalUserAuthDataSourceImpl by lazy { LocalUserAuthDataSourceImpl(application) }

    val localDataSource: LocalDataSourceImpl by lazy {
        // The database and its asset DAO come from LocalModule's provider functions, called
        // directly here and kept in this one data source.
        LocalDataSourceImpl(LocalModule.provideLocalAssetDao(LocalModule.provideLocalDatabase(application)), LocalAssetMapper())
    }

    val firebaseStatusTokenObserver: FirebaseStatusTokenObserver by lazy { FirebaseStatusTokenObserver() }

    /**
     * FirebaseManagerImpl receives the same token observer instance held in
     * firebaseStatusTokenObserver.
     */
    val firebaseManager: FirebaseManagerImpl by lazy { FirebaseManagerImpl(firebaseStatusTokenObserver) }

    /**
     * Building DataStoreHolder reads deviceInfo, so the Android id is resolved here if nothing
     * read it before.
     */
    val dataStoreHolder: DataStoreHolder by lazy { DataStoreHolder(sessionPreferenceDataSource, deviceInfo.id) }

    val resultMapper: ResultMapper by lazy { ResultMapper(appConfigProvider) }

    val accountDataSource: AccountDataSourceImpl by lazy {
        // The repositories below are built over this one data source; its video and media asset
        // mappers are fresh instances, each over appConfigProvider.
        AccountDataSourceImpl(
            Dispatchers.IO,
            SendSmsResponseMapper(),
            VideoAssetMapper(appConfigProvider),
            MediaAssetMapper(appConfigProvider),
            apiClient,
            appConfigProvider,
            firebaseManager,
            userPreferencesDataSource,
            localUserAuthDataSource,
            dataStoreHolder,
        )
    }

    /** The middleware's delete call; the client keys it by the user id it holds and the token. */
    val middlewareDataSource: MiddlewareDataSource by lazy {
        object : MiddlewareDataSource {
            /**
             * runCatching turns any exception thrown by deleteMuid into a failed Result; a null
             * token is sent as an empty string.
             */
            override suspend fun deleteUser(userId: String, token: String?): Result<Unit> =
                runCatching { accountDataSource.accountService.deleteMuid(token.orEmpty()) }
        }
    }

    val muidRepository: MuidRepository by lazy { LocalMuidRepository(accountDataSource) }

    /**
     * gatewayService is the single SubscriptionRepositoryImpl that the gateway use cases above
     * share.
     */
    val gatewayService: SubscriptionRepositoryImpl by lazy { SubscriptionRepositoryImpl(accountDataSource, userPreferencesDataSource) }

    val accountRepository: AccountRepositoryImpl by lazy {
        // Reading this builds getActiveSubscription, and through it gatewayService, as well as
        // both local data sources and the middleware delete call.
        AccountRepositoryImpl(
            accountDataSource,
            localUserAuthDataSource,
            localDataSource,
            middlewareDataSource,
            getActiveSubscription,
            userPreferencesDataSource,
        )
    }

    val contentRepository: ContentRepository by lazy {
        // The ContentDataSourceImpl is built inline here, with its own VideoMapper; the repository
        // gets applicationScope for work that must outlive a screen.
        ContentRepositoryImpl(
            applicationScope,
            Dispatchers.IO,
            accountDataSource,
            localDataSource,
            ContentDataSourceImpl(Dispatchers.IO, dataStoreHolder, userPreferencesDataSource, appConfigProvider, VideoMapper(appConfigProvider), resultMapper),
            appConfigProvider,
            accountRepository,
        )
    }

    /**
     * Internal, so code outside this module reaches it through the holders and getters below, such
     * as assetRepositoryHolder, userStateFlow and playbackRepository.
     */
    internal val localAssetRepository: LocalAssetRepository by lazy { LocalAssetRepository(localDataSource, accountDataSource, accountRepository) }

    val liveRepository: LiveRepository by lazy { LiveRepository(localDataSource, accountRepository, contentRepository) }

    val movieContentUseCase: MovieContentUseCaseImpl by lazy { MovieContentUseCaseImpl(contentRepository) }

    val showContentUseCase: ShowContentUseCaseImpl by lazy { ShowContentUseCaseImpl(contentRepository) }

    val assetRepositoryHolder: AssetRepositoryHolder by lazy { AssetRepositoryHolder(localAssetRepository) }

    val userStateFlow: UserStateFlow by lazy { UserStateFlow(localAssetRepository) }

    /** The downloads, one store for the whole application. */
    override val appScopedInstance: AppScopedInstance by lazy { AppScopedInstance() }

    val contentUseCase: ContentUseCaseImpl by lazy { ContentUseCaseImpl(contentRepository) }

    val assetRecommendationsUseCase: AssetRecommendationsUseCase by lazy { AssetRecommendationsUseCase(contentRepository) }

    val getProgramDetails: GetProgramDetailsImpl by lazy { GetProgramDetailsImpl(liveRepository, contentRepository) }

    val localAssetRepositoryHolder: LocalAssetRepositoryHolder by lazy { LocalAssetRepositoryHolder(localAssetRepository) }

    /**
     * Getters, not lazy properties: each returns the same preferences object under another
     * interface type, so no new instance is made.
     */
    val offlinePreferences: OfflinePreferences get() = userPreferencesDataSource

    val autoPlaySettings: AutoPlaySettings get() = userPreferencesDataSource

    /**
     * Both use cases read offlineDownloads from the one appScopedInstance, so they act on the same
     * download store.
     */
    val clearAsset: ClearAssetImpl by lazy { ClearAssetImpl(appScopedInstance.offlineDownloads) }

    val movieRepository: GetMovieDetailsImpl by lazy { GetMovieDetailsImpl(localAssetRepository, contentRepository, appScopedInstance.offlineDownloads) }

    /**
     * Returns the local asset repository itself, typed as PlaybackRepository.
     */
    val playbackRepository: PlaybackRepository get() = localAssetRepository

    val observeWatchedEpisodes: ObserveWatchedEpisodesImpl by lazy { ObserveWatchedEpisodesImpl(localDataSource, accountRepository) }

    val getEpisodes: GetEpisodesImpl by lazy { GetEpisodesImpl(contentRepository, observeWatchedEpisodes) }

    val getEpisode: GetEpisodeImpl by lazy { GetEpisodeImpl(contentRepository) }

    val detailsUseCase: ContentDetailsUseCaseImpl by lazy { ContentDetailsUseCaseImpl(contentRepository) }

    /**
     * Returns the local data source itself, typed as the watchlist repository.
     */
    val watchlistRepository: WatchlistRepositoryImpl get() = localDataSource

    val authUseCase: AccountUseCaseImpl by lazy { AccountUseCaseImpl(accountRepository) }

    val appPrefsRepository: AppPrefsRepositoryImpl by lazy { AppPrefsRepositoryImpl(userPreferencesDataSource) }

    val showDetailsUseCase: ShowDetailsUseCase by lazy { ShowDetailsUseCase(localAssetRepository, contentRepository) }

    val getAssetsFromContainer: GetAssetsFromContainerImpl by lazy {
        GetAssetsFromContainerImpl(localAssetRepository, contentRepository, appPrefsRepository)
    }

    /** The scope of the application, which lives as long as the process. */
    val applicationScope: CoroutineScope get() = application as CoroutineScope

    /**
     * One provider class for the objects that are handed out through a Provider; the id picks
     * the object.
     */
    class SwitchingProvider<T>(private val component: AppComponent, private val id: Int) : Provider<T> {
        /**
         * Any id other than 0 throws AssertionError carrying the id.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T =
            when (id) {
                0 -> {
                    // The configuration is read when get() runs, so a catalog built before the
                    // cache loads carries EMPTY's Brightcove account, endpoint and policy; each
                    // get() builds a new Catalog.
                    val configuration = component.applicationConfigurationProvider()
                    Catalog.Builder(EventEmitterImpl(), configuration.brightcoveAccountId)
                        .setBaseURL(configuration.ovpEndpoint)
                        .setPolicy(configuration.brightcovePolicyKey)
                        .build() as T
                }
                else -> throw AssertionError(id)
            }
    }
}
