package app.config

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource
import app.logging.ApiClient
import app.mapper.AssetItemMapper
import app.mapper.ContainerDomainMapper
import app.mapper.PageDomainMapper
import app.mapper.PageMapperHolder
import `in`.ControlCmsServiceImpl
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import local.streaming.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import serialization.JsonProvider
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import zm.PublishClient

/**
 * J1: the start-up configuration loaded from the stand-in server through the CMS repository, wired as
 * AppComponent wires it: application status, the bottom menu, the sub-routes and the dictionary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupConfigurationTest {
    @Test
    fun configurationMenuAndDictionaryComeFromTheServer() = runBlocking {
        StandInServer.startForThisJvm()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val dir = File(context.filesDir, "t").apply { mkdirs() }
        val apiClient = ApiClient("key", "device-1")
        val publish = PublishClient(apiClient)
        val configStore = DataStoreFactory.create(object : Serializer<ApplicationConfiguration> {
            override val defaultValue = ApplicationConfiguration.EMPTY
            override suspend fun readFrom(input: InputStream) = JsonProvider.json.decodeFromString(ApplicationConfiguration.serializer(), input.readBytes().decodeToString())
            override suspend fun writeTo(t: ApplicationConfiguration, output: OutputStream) = output.write(JsonProvider.json.encodeToString(ApplicationConfiguration.serializer(), t).encodeToByteArray())
        }) { File(dir, "config.json") }
        val pageMapper = PageDomainMapper(ContainerDomainMapper(AssetItemMapper()))
        val repository = AccedoControlRepositoryImpl(
            context, Dispatchers.IO, apiClient, publish, ControlCmsServiceImpl(context, publish),
            AppConfigProvider(configStore, MainScope()),
            UserPreferencesDataSource(PreferenceDataStoreFactory.create { File(dir, "prefs.preferences_pb") }),
            pageMapper, PageMapperHolder(pageMapper),
        )
        assertEquals(ApplicationStatus.ACTIVE, ApplicationStatusFetch(repository)())
        val configuration = repository.loadApplicationConfig()
        assertEquals(listOf("Home", "Movies", "Shows", "Live", "More"), configuration.topNavigationRoutes.map { it.title })
        assertEquals(listOf("movie", "show", "search"), configuration.subNavigationRoutes.map { it.route })
        assertTrue(configuration.localization.strings.isNotEmpty())
        assertEquals("Streaming (stand-in)", configuration.appName)
    }
}
