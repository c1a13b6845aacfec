/*
 * Pop-up-to settings that also remove the target destination and save no state.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

internal val BottomBarNavOptionsInit = { it: PopUpToBuilder ->
    with(it) {
        inclusive = true
        saveState = false
    }
}
