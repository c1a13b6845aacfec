/*
 * Flips family mode through the view model. It raises the PIN safe-mode flag, picks the opposite
 * of the current switch setting, tracks an analytics event, and passes on the enum name.
 */
package app.di

import analytics.Analytics2 as EventTracker
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues

internal class EnableSafeModeSwitch {
    suspend fun run(viewModel: ElevateViewModel) {
        viewModel._pinSafeMode.update { true }
        // An enabled switch turns family mode OFF, and a disabled one turns it ON.
        val safeMode = if (viewModel.pinSafeModeStatus.value.enableSafeModeSwitch) {
            EventTracker.getInstance().track("switch_familymode_off")
            SafeModeValues.OFF
        } else {
            EventTracker.getInstance().track("switch_familymode_on")
            SafeModeValues.ON
        }
        viewModel.setFamilyMode(safeMode.name)
    }
}
