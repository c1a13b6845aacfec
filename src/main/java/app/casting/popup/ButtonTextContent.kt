package app.casting.popup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Text button label showing the given string resource.
fun buttonTextContent(textResId: Int): @Composable RowScope.() -> Unit = {
    Text(stringResource(textResId))
}
