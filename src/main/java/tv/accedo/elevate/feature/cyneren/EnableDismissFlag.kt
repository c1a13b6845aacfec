/*
 * Sets the shared dismiss flag to true each time it is invoked.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.compose.runtime.MutableState

class EnableDismissFlag(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
