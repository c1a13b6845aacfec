/*
 * Writes the picked locale's code into the given mutable state, so composables reading that state
 * recompose with the new code.
 */
package app.ui.profile

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.domain.model.cms.LocaleData

class LocaleSelectionHandler(
    private val codeState: MutableState<String>
) : (LocaleData) -> Unit {
    override fun invoke(selectedLocale: LocaleData) {
        val code = selectedLocale.code
        codeState.value = code
    }
}
