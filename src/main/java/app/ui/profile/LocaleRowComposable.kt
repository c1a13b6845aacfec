/*
 * Draws a settings row inside a ConstraintLayout: a column with a localized language title above
 * the given label, and an arrow on the trailing side that points in the reading direction. The
 * arrow is placed by ConstraintEndLambda, and the column by ConstraintStartLambda against the
 * arrow's reference, so the text fills only the space left before the arrow.
 */
package app.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintLayoutScope
import localization.localizedString
import tv.app1001.android.R

class LocaleRowComposable(
    private val scope: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val label: String,
    private val flags: Int
) {
    @Composable
    operator fun invoke() {
        // Resets the scope's reference state so that createRefs yields a fresh pair on every
        // recomposition.
        scope.reset()
        val (textRef, iconRef) = scope.createRefs()
        // Remembered per icon reference, so the same constraint object is reused across
        // recompositions until that reference changes.
        val textConstraints = remember(iconRef) { ConstraintStartLambda(iconRef) }
        with(scope) {
            Column(modifier = Modifier.constrainAs(textRef, textConstraints)) {
                Text(localizedString(R.string.language), style = MaterialTheme.typography.titleMedium)
                Text(label, style = MaterialTheme.typography.titleMedium)
            }
            // Arrow follows the reading direction
            Image(
                painterResource(
                    if (LocalLayoutDirection.current == LayoutDirection.Ltr) R.drawable.arrow_right
                    else R.drawable.arrow_left
                ),
                null,
                modifier = Modifier.constrainAs(iconRef, ConstraintEndLambda)
            )
        }
    }
}
