package content.datasource

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.config.StandInCms
import app.datastore.write.SessionPreferenceDataSource
import datastore.DataStoreHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.mapper.ResultMapper
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import video.mapper.VideoMapper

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
        val context = RuntimeEnvironment.getApplication()
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val cms = StandInCms(context, scope)
        cms.repository.loadApplicationConfig()
        val session = PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("search_session") }
        withTimeout(10_000) { cms.configProvider.configFlow.first { it.ovpEndpoint.isNotEmpty() } }

        val dataSource = ContentDataSourceImpl(
            Dispatchers.IO,
            DataStoreHolder(SessionPreferenceDataSource(session), "device-1"),
            cms.userPreferences,
            cms.configProvider,
            VideoMapper(cms.configProvider),
            ResultMapper(cms.configProvider),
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
