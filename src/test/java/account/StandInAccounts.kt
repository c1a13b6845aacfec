package account

import account.datasource.AccountDataSourceImpl
import accountrepository.AccountRepositoryImpl
import accountrepository.LocalMuidRepository
import accountrepository.SubscriptionRepositoryImpl
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import app.config.StandInCms
import app.datastore.write.SessionPreferenceDataSource
import app.logging.ApiClient
import app.usecase.impl.GetActiveSubscriptionImpl
import com.google.firebase.auth.FirebaseAuth
import datasource.MiddlewareDataSource
import datastore.DataStoreHolder
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import mapper.MediaAssetMapper
import mapper.SendSmsResponseMapper
import mapper.VideoAssetMapper
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper

/**
 * The account side (middleware gateway, Firebase stand-in, local user store) wired as the app wires
 * it, against the stand-in server. The stand-in writes each sign-in code to its log in place of an
 * SMS; [readSignInCode] reads it from there.
 */
class StandInAccounts(context: Context, scope: CoroutineScope) {
    private val log = ByteArrayOutputStream()
    private val out = System.out

    init {
        // The Firebase stand-in keeps its user for the whole JVM: each test starts signed out.
        FirebaseAuth.getInstance().signOut()
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                out.write(b)
                synchronized(log) { log.write(b) }
            }
        }, true))
    }

    val cms = StandInCms(context, scope)
    val userPreferences = cms.userPreferences
    val localUserAuth = LocalUserAuthDataSourceImpl(context)
    val accountDataSource = AccountDataSourceImpl(
        Dispatchers.IO,
        SendSmsResponseMapper(),
        VideoAssetMapper(cms.configProvider),
        MediaAssetMapper(cms.configProvider),
        ApiClient("standin-application-key", "device-1"),
        cms.configProvider,
        FirebaseManagerImpl(FirebaseStatusTokenObserver()),
        userPreferences,
        localUserAuth,
        DataStoreHolder(
            SessionPreferenceDataSource(PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("test_session") }),
            "device-1",
        ),
    )
    val subscriptions = SubscriptionRepositoryImpl(accountDataSource, userPreferences)
    val getActiveSubscription = GetActiveSubscriptionImpl(subscriptions)
    val localDataSource = LocalDataSourceImpl(
        LocalModule.provideLocalAssetDao(Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).build()),
        LocalAssetMapper(),
    )
    val accounts = AccountRepositoryImpl(
        accountDataSource,
        localUserAuth,
        localDataSource,
        // As the app's component wires it.
        object : MiddlewareDataSource {
            override suspend fun deleteUser(userId: String, token: String?): Result<Unit> =
                runCatching { accountDataSource.accountService.deleteMuid(token.orEmpty()) }
        },
        getActiveSubscription,
        userPreferences,
    )
    internal val muids = LocalMuidRepository(accountDataSource)

    /** The last sign-in code the stand-in sent to [fullNumber], waiting up to five seconds for it. */
    fun readSignInCode(fullNumber: String): String {
        val line = Regex("sign-in code for \\Q$fullNumber\\E \\(svod\\): (\\d{6})")
        repeat(50) {
            synchronized(log) { line.findAll(log.toString(Charsets.UTF_8)).lastOrNull()?.groupValues?.get(1) }?.let { return it }
            Thread.sleep(100)
        }
        error("no sign-in code for $fullNumber in the stand-in's log")
    }

    /** Gives the standard output back and signs out: the signed-in user outlives the test otherwise. */
    fun close() {
        System.setOut(out)
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
    }
}
