/*
 * Semantics block that sets the node's designInfoProvider property to the stored provider, so
 * anything reading that node's semantics can reach it.
 */
package app.ui.profile

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsLambda(
    private val value: DesignInfoProvider
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = value
    }
}
