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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings
import tv.accedo.elevate.domain.model.LiveMedia
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * J7: from the start, Live shows the stand-in's channels as tabs and the first channel's programs
 * from the one on air; a day picked in the calendar lists from the program on air at its start;
 * another tab lists its channel's programs; a program opens its page, where a channel tile opens
 * the channel's page; tapping the selected tab plays the channel's live program, and a premium
 * channel's programme plays for a subscriber with its package.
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
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Subscribe", "The league's early game.")))
        user.click("News 24")
        user.waitFor("Play")
        assertTrue(user.texts().toString(), user.texts().any { it in setOf(onAir, newsOnAir()) })

        user.back()
        user.back()
        user.click("News 24")
        user.click("News 24")
        val player = user.follow() as PlayerActivity
        @Suppress("DEPRECATION")
        val media = player.intent.getParcelableExtra<LiveMedia>("KEY_ARG_MEDIA")!!
        assertEquals("c1", media.asset.channelId)
        assertTrue(media.asset.isLive)
        // The programme on air plays the channel's stream.
        assertTrue(plays(user, player))
        assertTrue(streams(player).toString(), streams(player).all { it.endsWith("/media/c1/manifest.mpd") })
        user.back()

        // The premium channel's programme, which offered Subscribe, plays for a subscriber whose package has the channel.
        user.click("Home")
        user.signIn("790000061")
        user.subscribeByVoucher("ALLSPORT")
        user.click("Live")
        user.click("Sport One")
        user.click("Match Day")
        user.click("Play")
        val sport = user.follow() as PlayerActivity
        assertTrue(plays(user, sport))
        assertTrue(streams(sport).toString(), streams(sport).all { it.endsWith("/media/c2/manifest.mpd") })
        user.close()
    }

    /** Whether the player starts playing within a few settles (the video is fetched first). */
    private fun plays(user: AppUser, player: PlayerActivity): Boolean {
        repeat(20) { if (player.baseVideoView.isPlaying) return true else user.settle() }
        return false
    }

    private fun streams(player: PlayerActivity) =
        player.baseVideoView.currentVideo.sourceCollections.values.flatMap { c -> c.sources.map { it.url } }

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
