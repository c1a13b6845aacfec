/*
 * Shows a small circular clear icon only while text is non-empty. Tapping the icon passes an empty
 * string to callback, so if callback stores that value, the icon disappears on the next
 * composition.
 */
package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

class ClearableTextField(
    private val text: String,
    private val callback: Function1<String, Unit>,
    changed: Int,
) {
    @Composable
    operator fun invoke() {
        // An empty text draws nothing at all, not even the background circle.
        if (text.isNotEmpty()) {
            Box(
                modifier = Modifier.background(LocalAppColors.current.secondaryBackground, CircleShape)
            ) {
                // The 2dp padding around the 16dp icon makes a 20dp background circle. Because
                // clickable comes after padding and size, only the inner 16dp responds to taps.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "clear text",
                    modifier = Modifier
                        .padding(2.dp)
                        .size(16.dp)
                        .clickable { callback("") },
                    tint = LocalAppColors.current.iconTint,
                )
            }
        }
    }
}
