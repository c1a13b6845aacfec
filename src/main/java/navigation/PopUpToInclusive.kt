/*
 * Marks a popUpTo as inclusive, so the target entry is popped too.
 */
package navigation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(task: PopUpToBuilder) {
        task.inclusive = true
    }
}
