package app.ui.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class LazyItemSlot5(
    private val content: (Composer, Int) -> Unit,
    private val index: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Content gets index bits 22–24 in bits 1–3: index 0x1C00000 gives 0xE.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changedToBeUsed: Int) {
        // Skips only when the masked bits equal 16 and the composer permits skipping.
        if ((changedToBeUsed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Forwards the parent's change bits for this content parameter.
            content(composer, (index shr 21) and 0xe)
        }
    }
}
