/*
 * Holds composable slot lambdas. Two of them draw nothing. The other two draw a 28 dp light-gray
 * icon, a check mark or a pencil, with the design system's icon decoration.
 */
package app.mycontent

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import designsystem.iconDecoration

private object MyContentComposables {

    /**
     * Draws nothing, for slots that must be filled but should stay blank.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * The content description is null, so accessibility services treat this check-mark icon as
     * decorative.
     */
    val placeholderContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = null,
            modifier = Modifier.size(28.dp).iconDecoration(),
            tint = Color.LightGray,
        )
    }

    /**
     * Uses the same size, tint and decoration as placeholderContent, so swapping one for the other
     * keeps the layout the same.
     */
    val editIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = null,
            modifier = Modifier.size(28.dp).iconDecoration(),
            tint = Color.LightGray,
        )
    }

    val labelContent: @Composable () -> Unit = {}
}
