/*
 * Returns composable content that shows a back button wired to the handler.
 */
package manage.subscription.ui

import androidx.compose.runtime.Composable
import app.ui.components.BackButton

fun BackButtonContent(
    onBackClick: () -> Unit,
): @Composable () -> Unit = {
    BackButton(
        onClick = onBackClick,
    )
}
