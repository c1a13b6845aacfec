/*
 * Exercises the local data source against a Room database built in memory, so each run starts
 * empty and nothing is written to disk. Writes go through updateWatchedProgress and
 * updateFavorite, and reads go through the observe flows, each read once with first(). The
 * trailing boolean on each call keeps one user's rows apart from the other's, as the paired true
 * and false reads show. deleteUserData is then checked to empty the true side.
 */
package tv.accedo.elevate.data.local

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie

/**
 * J20: watch progress and favourites go through the local data source into the Room database
 * (schema v14) and come back as domain models; the signed-in user's rows stay apart from the
 * anonymous user's, and signing out clears them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalDataSourceTest {
    /**
     * One in-memory database serves the test and is closed in the After method so its connection
     * is released.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java).build()
    private val source = LocalDataSourceImpl(LocalModule.provideLocalAssetDao(db), LocalAssetMapper())

    @After
    fun close() = db.close()

    @Test
    fun watchedEpisodeAndFavouriteAreStoredPerUserAndCleared() = runBlocking {
        val episode = Episode(id = "e1", title = "Episode 2", showId = "s1", seasonId = "se1", seasonNumber = 1,
            episodeNumber = 2, images = listOf(Image()))
        // Position 600 of a 1200 duration, stored under the true side that the reads below query.
        source.updateWatchedProgress(episode, 600L, 1200L, true)

        val watched = source.observeWatchedEpisodes("s1", true).first().single()
        assertEquals("e1", watched.id)
        assertEquals(600L, watched.watchedPosition)
        assertEquals(1200L, watched.duration)
        assertEquals(2, watched.episodeNumber)
        assertEquals(listOf(Image()), watched.images)
        // Read with false, the same show has no rows, so the episode was stored only on the true
        // side.
        assertTrue(source.observeWatchedEpisodes("s1", false).first().isEmpty())

        source.updateFavorite(Movie(id = "m1", title = "Movie"), true, true)
        assertTrue(source.observeFavoriteContent("m1", true).first())
        assertFalse(source.observeFavoriteContent("m1", false).first())
        assertEquals(listOf("m1"), source.observeFavoriteAssets(true).first().map { it.id })

        // After clearing, both the favourite and the watched episode are gone from the true side.
        source.deleteUserData()
        assertFalse(source.observeFavoriteContent("m1", true).first())
        assertTrue(source.observeWatchedEpisodes("s1", true).first().isEmpty())
    }
}
