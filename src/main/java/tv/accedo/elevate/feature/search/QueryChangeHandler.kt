/*
 * Wraps every new text field value in SearchAction.QueryChanged and hands it to the handler.
 */
package tv.accedo.elevate.feature.search

import androidx.compose.ui.text.input.TextFieldValue

class QueryChangeHandler(private val handler: (SearchAction) -> Unit) :
    (TextFieldValue) -> Unit {

    override fun invoke(query: TextFieldValue) {
        handler(SearchAction.QueryChanged(query))
    }
}
