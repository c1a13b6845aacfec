/*
 * Holds a shared composable lambda that renders nothing, passed to the recommendation rows.
 */
package app.programdetail

import androidx.compose.runtime.Composable

internal object ProgramDetailsComposables {

    val contentLambda: @Composable () -> Unit = {
    }
}
