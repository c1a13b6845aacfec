package app.login.otp

import androidx.compose.runtime.Composer
import app.ui.components.BackButton

/**
 * Slot that shows a BackButton for content.
 */
class ActionSlotContent(
    private val content: () -> Unit,
    private val text: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Reuse the previous output when nothing changed and skipping is allowed.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val i = (text shr 12) and 14
            BackButton(content, composer, i)
        }
    }
}
