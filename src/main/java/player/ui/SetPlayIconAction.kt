/*
 * Handles any event by setting the shared icon state to the play drawable; the event itself is
 * ignored.
 */
package player.ui

import com.brightcove.player.event.Event
import androidx.compose.runtime.MutableState
import tv.app1001.android.R

internal class SetPlayIconAction(
    private val playIcon: MutableState<Int>
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        playIcon.value = R.drawable.ic_play
    }
}
