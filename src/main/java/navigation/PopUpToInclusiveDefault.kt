/*
 * Marks a popUpTo as inclusive, so the target entry is removed as well.
 */
package navigation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveDefault : (PopUpToBuilder) -> Unit {
    override fun invoke(task: PopUpToBuilder) {
        task.inclusive = true
    }
}
