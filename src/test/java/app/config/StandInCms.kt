package app.config

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource
import app.logging.ApiClient
import app.mapper.AssetItemMapper
import app.mapper.ContainerDomainMapper
import app.mapper.PageDomainMapper
import app.mapper.PageMapperHolder
import `in`.ControlCmsServiceImpl
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import local.streaming.standin.StandInServer
import serialization.JsonProvider
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import zm.PublishClient

/**
 * The CMS repository and the stores it writes, wired as the app wires them, against the stand-in
 * server (started here).
 */
class StandInCms(context: Context, scope: CoroutineScope) {
    val configProvider: AppConfigProvider
    val userPreferences: UserPreferencesDataSource
    val repository: AccedoControlRepositoryImpl

    init {
        StandInServer.startForThisJvm()
        val control = ApiClient("standin-application-key", "device-1")
        // The publish client shares the control client, so both use its host and session. This one
        // publish client also backs ControlCmsServiceImpl below.
        val publish = PublishClient(control)
        // The configuration is kept as JSON text of ApplicationConfiguration in a file store. A
        // file that does not exist yet reads as ApplicationConfiguration.EMPTY, the serializer's
        // default value.
        val configStore = DataStoreFactory.create(
            serializer = object : Serializer<ApplicationConfiguration> {
                override val defaultValue = ApplicationConfiguration.EMPTY
                // Reads the whole file and decodes it with the app's shared Json settings, the
                // same ones writeTo encodes with, so a stored value reads back as written.
                override suspend fun readFrom(input: InputStream) =
                    JsonProvider.json.decodeFromString(ApplicationConfiguration.serializer(), input.readBytes().decodeToString())
                override suspend fun writeTo(t: ApplicationConfiguration, output: OutputStream) =
                    output.write(JsonProvider.json.encodeToString(ApplicationConfiguration.serializer(), t).encodeToByteArray())
            },
            scope = scope,
            produceFile = { context.dataStoreFile("test_configuration.json") },
        )
        // The preferences use their own file, separate from the configuration file. Both files sit
        // under the test context's files directory.
        val preferences = PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("test_preferences") }
        configProvider = AppConfigProvider(configStore, scope)
        userPreferences = UserPreferencesDataSource(preferences)
        // One page mapper instance is passed both directly and inside PageMapperHolder, so both
        // paths map pages the same way.
        val pageMapper = PageDomainMapper(ContainerDomainMapper(AssetItemMapper()))
        repository = AccedoControlRepositoryImpl(
            context, Dispatchers.IO, control, publish, ControlCmsServiceImpl(context, publish),
            configProvider, userPreferences, pageMapper, PageMapperHolder(pageMapper),
        )
    }
}
