/*
 * Sets inclusive to true, so popping also removes the target entry itself.
 */
package navigation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveSignIn : (PopUpToBuilder) -> Unit {
    override fun invoke(task: PopUpToBuilder) {
        task.inclusive = true
    }
}
