/*
 * Assembles the content and local-asset repositories over real data sources: an in-memory Room
 * database, the connectivity manager and a remote content source that reads the CMS configuration.
 * Two reflection proxies take the place of the account repository and the middleware API. Call
 * load before using the repositories, since it waits for the configuration that holds the
 * endpoints. Any proxy call outside the few answered methods throws, naming the method, so a path
 * that reaches the middleware or other account calls fails the test.
 */
package app.config

import accountrepository.ContentRepositoryImpl
import accountrepository.LocalAssetRepository
import android.content.Context
import android.net.ConnectivityManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import app.connectivity.ConnectivityManagerImpl
import app.data.ElevateApi
import app.datastore.write.SessionPreferenceDataSource
import content.datasource.ContentDataSourceImpl
import datastore.DataStoreHolder
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeout
import repository.AccountRepository
import result.mapper.ResultMapper
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import video.mapper.VideoMapper

/**
 * The content repository, the local database and the asset repository wired as the app wires
 * them, against the stand-in server's playback API and recommendation service, for a user who is
 * not signed in (no middleware calls are made for such a user).
 */
class StandInContent(context: Context, scope: CoroutineScope) {
    val cms = StandInCms(context, scope)
    /**
     * allowMainThreadQueries lets tests query the database from the main thread, which Room
     * rejects by default.
     */
    val database = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).allowMainThreadQueries().build()
    val local = LocalDataSourceImpl(LocalModule.provideLocalAssetDao(database), LocalAssetMapper())
    val connectivity = ConnectivityManagerImpl(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * One user with creation timestamp 0, returned by every user query on the proxy below.
     */
    private val anonymous = UserCredentials(creationTimestamp = 0L)
    /**
     * Answers only getUserState, getUserCredentials and getAuthState, and ignores their arguments.
     * getUserState returns a new MutableStateFlow holding the anonymous user on each call.
     * getAuthState returns a one-value flow of NotAuthenticated. Everything else throws, including
     * toString, equals and hashCode, which a proxy also routes to this handler.
     */
    val accounts = Proxy.newProxyInstance(AccountRepository::class.java.classLoader, arrayOf(AccountRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "getUserState" -> MutableStateFlow(anonymous)
            "getUserCredentials" -> anonymous
            "getAuthState" -> flowOf(AuthState.NotAuthenticated)
            else -> error("not used: ${method.name}")
        }
    } as AccountRepository
    /**
     * Every call to this API throws, so the test fails at once if content loading for the
     * signed-out user reaches the middleware.
     */
    private val noMiddleware = Proxy.newProxyInstance(ElevateApi::class.java.classLoader, arrayOf(ElevateApi::class.java)) { _, method, _ ->
        error("not used: ${method.name}")
    } as ElevateApi

    /**
     * Uses its own session preference file, content_session, apart from the files StandInCms
     * opens.
     */
    private val remote = ContentDataSourceImpl(
        Dispatchers.IO,
        DataStoreHolder(SessionPreferenceDataSource(PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("content_session") }), "device-1"),
        cms.userPreferences,
        cms.configProvider,
        VideoMapper(cms.configProvider),
        ResultMapper(cms.configProvider),
    )
    val contentRepository: repository.ContentRepository = ContentRepositoryImpl(scope, Dispatchers.IO, noMiddleware, local, remote, cms.configProvider, accounts)
    val assets = LocalAssetRepository(local, noMiddleware, accounts)

    /** Loads the application configuration (endpoints, keys) from the stand-in CMS. */
    suspend fun load(): StandInContent {
        cms.repository.loadApplicationConfig()
        // Waits at most ten seconds for a configuration with a non-empty ovpEndpoint, skipping any
        // empty default the store emits first. If none arrives, withTimeout throws
        // TimeoutCancellationException.
        withTimeout(10_000) { cms.configProvider.configFlow.first { it.ovpEndpoint.isNotEmpty() } }
        return this
    }
}
