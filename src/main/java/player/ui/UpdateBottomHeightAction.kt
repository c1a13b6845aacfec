/*
 * Sets the controller's bottom view height to the stored height minus the seek bar's height, e.g.
 * 300 - 40 = 260; reassigning layoutParams applies the change.
 */
package player.ui

import androidx.compose.runtime.MutableState

class UpdateBottomHeightAction(
    val controller: BrightcoveController,
    val bottomHeight: MutableState<Int>
) {

    fun update() {
        with(controller.bottomView) {
            layoutParams = layoutParams.also { params ->
                params.height = bottomHeight.value - controller.seekBar.height
            }
        }
    }

}
