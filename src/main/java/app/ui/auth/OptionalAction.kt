package app.ui.auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.HeaderLeadingContent

/**
 * Always renders HeaderLeadingContent.
 */
@Composable
fun OptionalAction(
    visible: Boolean,
    onClick: () -> Unit
) {
    HeaderLeadingContent(modifier = Modifier)
    // Only when visible is true does it add a 32 dp icon button and then a 10 dp gap below it.
    if (visible) {
        IconButton(onClick = onClick, modifier = Modifier.size(32.dp)) { }
        Spacer(modifier = Modifier.height(10.dp))
    }
}
