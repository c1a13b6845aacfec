/*
 * Forwards the shared sign-out button content through a getter, returning the same lambda on every
 * read.
 */
package app.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object SignOutButtonSingletons {
    val signOutButtonContent: @Composable RowScope.() -> Unit
        get() = SignOutButtonContent.INSTANCE
}
