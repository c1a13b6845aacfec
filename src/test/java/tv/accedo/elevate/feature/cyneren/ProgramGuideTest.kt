package tv.accedo.elevate.feature.cyneren

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.config.StandInContent
import app.usecase.impl.GetChannelsImpl
import app.usecase.impl.ProgramsUseCaseImpl
import cyneren.toEpochMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * J7: the guide loads the live channels from the playback service, selects the first and lists
 * its programs over the guide's days (two back, three ahead); selecting another channel lists
 * that channel's programs, including the one that started the night before and runs into the
 * first day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgramGuideTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: ProgramListViewModel? = null

    @After
    fun tearDown() = runBlocking {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
    }

    @Test
    fun channelsAndTheProgramsOfTheGuideDays() = runBlocking {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val repository = StandInContent(RuntimeEnvironment.getApplication(), scope).load().contentRepository

        val viewModel = ProgramListViewModel(GetChannelsImpl(repository), ProgramsUseCaseImpl(repository)).also { created = it }

        val first = withTimeout(10_000) { viewModel.getState().first { it.selectedChannelId == "c1" && it.programs.isNotEmpty() } }
        assertEquals(listOf("c1", "c2"), first.channels.map { it.id })
        assertEquals(0, first.selectedChannelIndex)
        val from = first.epgStartDay.toEpochMillis()
        val to = first.epgEndDay.toEpochMillis()
        // Six days of the three daily programs, in start order, all of channel c1.
        assertEquals(18, first.programs.size)
        assertEquals(listOf("Morning Bulletin", "Market Watch", "World Tonight"), first.programs.take(3).map { it.title })
        assertTrue(first.programs.all { it.channelId == "c1" && it.startTime < to && it.endTime > from })
        assertEquals(first.programs.sortedBy { it.startTime }, first.programs)

        viewModel.selectChannel(1)
        val second = withTimeout(10_000) { viewModel.getState().first { it.selectedChannelIndex == 1 && it.programs.isNotEmpty() && it.programs.first().channelId == "c2" } }
        // Six afternoon matches and seven late shows: the one of the night before ends on the first day.
        assertEquals(13, second.programs.size)
        assertTrue(second.programs.all { it.channelId == "c2" })
        assertEquals("Late Highlights", second.programs.first().title)
        assertTrue(second.programs.first().startTime < from && second.programs.first().endTime > from)
    }
}
