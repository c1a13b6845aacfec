package content.datasource

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.config.AccedoControlRepositoryImpl
import app.datastore.write.AppConfigProvider
import app.datastore.write.SessionPreferenceDataSource
import app.datastore.write.UserPreferencesDataSource
import app.logging.ApiClient
import app.mapper.AssetItemMapper
import app.mapper.ContainerDomainMapper
import app.mapper.PageDomainMapper
import app.mapper.PageMapperHolder
import datastore.DataStoreHolder
import `in`.ControlCmsServiceImpl
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import local.streaming.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.mapper.ResultMapper
import serialization.JsonProvider
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import video.mapper.VideoMapper
import zm.PublishClient

/**
 * J3/J4: with the configuration the app loads, the content data source searches the Jump service
 * (movies and series that match, best rank first) and pages a catalogue playlist from the
 * playback API (a short last page ends the paging).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentSearchTest {
    @Test
    fun searchFindsMatchingTitlesAndPlaylistPagesEnd() = runBlocking {
        StandInServer.startForThisJvm()
        val context = RuntimeEnvironment.getApplication()
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val control = ApiClient("standin-application-key", "device-1")
        val publish = PublishClient(control)
        val configStore = DataStoreFactory.create(
            serializer = object : Serializer<ApplicationConfiguration> {
                override val defaultValue = ApplicationConfiguration.EMPTY
                override suspend fun readFrom(input: InputStream) =
                    JsonProvider.json.decodeFromString(ApplicationConfiguration.serializer(), input.readBytes().decodeToString())
                override suspend fun writeTo(t: ApplicationConfiguration, output: OutputStream) =
                    output.write(JsonProvider.json.encodeToString(ApplicationConfiguration.serializer(), t).encodeToByteArray())
            },
            scope = scope,
            produceFile = { context.dataStoreFile("search_configuration.json") },
        )
        val preferences = PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("search_preferences") }
        val session = PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("search_session") }
        val configProvider = AppConfigProvider(configStore, scope)
        val userPreferences = UserPreferencesDataSource(preferences)
        val pageMapper = PageDomainMapper(ContainerDomainMapper(AssetItemMapper()))
        AccedoControlRepositoryImpl(
            context, Dispatchers.IO, control, publish, ControlCmsServiceImpl(context, publish),
            configProvider, userPreferences, pageMapper, PageMapperHolder(pageMapper),
        ).loadApplicationConfig()
        withTimeout(10_000) { configProvider.configFlow.first { it.ovpEndpoint.isNotEmpty() } }

        val dataSource = ContentDataSourceImpl(
            Dispatchers.IO,
            DataStoreHolder(SessionPreferenceDataSource(session), "device-1"),
            userPreferences,
            configProvider,
            VideoMapper(configProvider),
            ResultMapper(configProvider),
        )

        val found = dataSource.fetchSearch("", "city road", "en").getOrThrow()
        assertEquals(listOf("m1", "s1"), found.map { (it as Asset).id })
        assertTrue(found[0] is Movie)
        assertEquals(ShowSubType.SERIES, (found[1] as Show).subtype)

        val first = dataSource.fetchContentFromQuery("pl-featured", 0, 3).getOrThrow()
        assertEquals(listOf("m1", "m2", "m3"), first.items.map { it.id })
        assertTrue(first.hasMore)
        val last = dataSource.fetchContentFromQuery("pl-featured", 3, 3).getOrThrow()
        assertEquals(listOf("s1"), last.items.map { it.id })
        assertTrue(last.items[0] is Show)
        assertFalse(last.hasMore)
    }
}
