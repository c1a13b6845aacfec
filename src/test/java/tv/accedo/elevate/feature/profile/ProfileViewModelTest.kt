package tv.accedo.elevate.feature.profile

import accountrepository.AppPrefsRepositoryImpl
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource
import app.usecase.impl.ApplicationConfigProvider
import app.usecase.impl.LogoutUserImpl
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.AccountRepository
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileViewModelTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: ProfileViewModel? = null

    // Nothing may still reach Dispatchers.Main from another thread while it is reset.
    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
    }

    @Test
    fun storedLocaleIsSelectedAndWifiSwitchIsWrittenToThePreferences() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val file = File.createTempFile("user_prefs", ".preferences_pb").also { it.delete() }
        val prefs = PreferenceDataStoreFactory.create(scope = scope, produceFile = { file })
        prefs.edit { it[UserPreferencesDataSource.LOCALE_KEY] = "ar" }
        val locales = listOf(LocaleData("en", "English"), LocaleData("ar", "Arabic"))
        val configStore = object : DataStore<ApplicationConfiguration> {
            override val data = flowOf(ApplicationConfiguration.EMPTY.copy(availableLocales = locales))
            override suspend fun updateData(transform: suspend (ApplicationConfiguration) -> ApplicationConfiguration) =
                error("read only")
        }
        val unusedAccounts = Proxy.newProxyInstance(AccountRepository::class.java.classLoader, arrayOf(AccountRepository::class.java)) { _, _, _ ->
            error("not used")
        } as AccountRepository
        val repository = AppPrefsRepositoryImpl(UserPreferencesDataSource(prefs))
        val viewModel = ProfileViewModel(
            repository,
            ApplicationConfigProvider(AppConfigProvider(configStore, scope), repository),
            LogoutUserImpl(unusedAccounts),
        ).also { created = it }

        val loaded = withTimeout(5_000) { viewModel.uiState.first { it.availableLocales.isNotEmpty() } }
        assertEquals(LocaleData("ar", "Arabic"), loaded.selectedLocale)
        assertEquals(locales, loaded.availableLocales)
        // Nothing stored yet: downloads default to Wi-Fi only.
        assertTrue(loaded.isDownloadOnlyOnWifi)

        viewModel.processEvent(ProfileEvent.ToggleEvent(false))

        withTimeout(5_000) { viewModel.uiState.first { !it.isDownloadOnlyOnWifi } }
        assertEquals(false, prefs.data.first()[UserPreferencesDataSource.DOWNLOAD_ONLY_WIFI_KEY])
    }
}
