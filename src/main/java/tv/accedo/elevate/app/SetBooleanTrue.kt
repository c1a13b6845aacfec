/*
 * Sets the wrapped Compose state flag to true, which recomposes whatever reads it.
 */
package tv.accedo.elevate.app

import androidx.compose.runtime.MutableState

class SetBooleanTrue(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }

}
