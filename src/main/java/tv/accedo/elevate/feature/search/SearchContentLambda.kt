/*
 * Draws a full-width, centered row holding one button whose content is
 * SearchComposables.okButtonContent. A click runs ActivateAndDispatchAlt built from the stored
 * callback and expanded state. Calling the instance like a function composes it.
 */
package tv.accedo.elevate.feature.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.material.Button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import search.SearchComposables

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.unit.dp

class SearchContentLambda(
    val onOkAboutMenuButton: kotlin.reflect.KFunction1<SearchAction, Unit>,
    val expandedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Row laid out over the full width with 16 of padding
        Row(
            androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        ) {
            // Click action is remembered until either captured value changes
            val onClick = remember(onOkAboutMenuButton, expandedState) {
                // The instance is rebuilt only when the callback reference or the state holder
                // changes. Recompositions that keep both reuse the same click handler.
                ActivateAndDispatchAlt(
                    onOkAboutMenuButton,
                    expandedState,
                )
            }
            // The handler is passed positionally as the onClick argument.
            Button(onClick, content = SearchComposables.okButtonContent)
        }
    }
}
