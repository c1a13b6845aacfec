/*
 * Supplies the exciting-news block that LoginScaffold passes to the login layout.
 */
package app.login.otp

import androidx.compose.runtime.Composable

val loginContent: @Composable () -> Unit = {
        ExcitingNewsContent()

}
