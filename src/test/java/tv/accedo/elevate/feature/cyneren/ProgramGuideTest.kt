package tv.accedo.elevate.feature.cyneren

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings
import tv.accedo.elevate.domain.model.LiveMedia

/**
 * J7: from the start, Live shows the stand-in's channels as tabs and the first channel's programs
 * from the one on air; a day picked in the calendar lists from the program on air at its start;
 * another tab lists its channel's programs; a program opens its page, where a channel tile opens
 * the channel's page; tapping the selected tab asks for the player with the channel's live program.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class ProgramGuideTest {
    private val header = DateTimeFormatter.ofPattern("EEE, MMM d")

    @Test
    fun channelsDaysProgramsAndPlay() {
        val user = AppUser()
        user.click("Live")
        val onAir = newsOnAir()
        user.waitFor("News 24")
        user.settle()
        val today = LocalDate.now(ZoneOffset.UTC)
        assertEquals(listOf(today.format(header), "News 24", "Sport One"), user.texts().take(3))
        assertTrue(user.texts().toString(), user.texts()[4] in setOf(onAir, newsOnAir()))

        // Yesterday (tomorrow on the first of a month), picked in the calendar.
        val day = if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1)
        tapCalendar(user)
        pickDay(day.dayOfMonth)
        user.waitFor(day.format(header))
        user.waitFor("Overnight News")
        user.settle()
        assertEquals("Overnight News", user.texts()[4])

        user.click("Sport One")
        user.waitFor("Match Day")
        assertFalse(user.texts().toString(), "Newsroom" in user.texts())

        user.click("Match Day")
        user.waitFor("12:00 - 14:00")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Subscribe", "Live sport channel.")))
        user.click("News 24")
        user.waitFor("Live news channel.")
        assertTrue(user.texts().toString(), "Play" in user.texts())

        user.back()
        user.back()
        user.click("News 24")
        user.click("News 24")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { app.nextStartedActivity }.first { it.component != null }
        @Suppress("DEPRECATION")
        val media = intent.getParcelableExtra<LiveMedia>("KEY_ARG_MEDIA")!!
        assertEquals("c1", media.asset.channelId)
        assertTrue(media.asset.isLive)
        user.close()
    }

    /** The News 24 program on air now (its daily schedule, UTC). */
    private fun newsOnAir(): String = when (LocalTime.now(ZoneOffset.UTC).hour) {
        in 6..8 -> "Morning Bulletin"
        9 -> "Market Watch"
        in 10..19 -> "Newsroom"
        20 -> "World Tonight"
        else -> "Overnight News"
    }

    /** Taps the calendar icon beside the header's date; it has no label of its own. */
    private fun tapCalendar(user: AppUser) {
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val nodes = all(find(user.activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        val date = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.matches(Regex("\\w{3}, \\w{3} \\d+")) } == true }
        val icon = date.parent!!.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        icon.config[SemanticsActions.OnClick].action!!.invoke()
        user.settle()
    }

    /** Taps [dayOfMonth] in the calendar dialog; only the month the guide's days hold takes it. */
    private fun pickDay(dayOfMonth: Int) {
        fun months(view: View): List<View> = if (view.javaClass.simpleName == "SimpleMonthView") listOf(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { months(g.getChildAt(it)) } }.orEmpty()
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        for (month in months(dialog.window!!.decorView)) {
            month.accessibilityNodeProvider!!.performAction(dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null)
        }
    }
}
