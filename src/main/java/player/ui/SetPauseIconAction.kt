/*
 * Handles any event by setting the shared icon state to the pause drawable; the event itself is
 * ignored.
 */
package player.ui

import com.brightcove.player.event.Event
import androidx.compose.runtime.MutableState
import tv.app1001.android.R

internal class SetPauseIconAction(
    private val pauseIcon: MutableState<Int>
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        pauseIcon.value = R.drawable.ic_pause
    }
}
