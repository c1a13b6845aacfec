/*
 * PopUpTo settings that keep the target destination and save popped screens' state.
 */
package navigation

import androidx.navigation.PopUpToBuilder

object DefaultNavOptions : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = false
        builder.saveState = true
    }
}
