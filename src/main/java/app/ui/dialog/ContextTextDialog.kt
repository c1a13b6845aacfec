/*
 * Renders a full-screen dialog inside ThemedSurface, with a TopBar holding the title and a close
 * action above a scrollable HtmlText body. Before display, a right-to-left mark is put in front of
 * every parenthesis in the body text. The locale code "ar" makes the text right-aligned, and any
 * other code makes it justified.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.premium.ThemedSurface
import app.ui.components.TopBar
import app.ui.text.HtmlText

@Composable
fun ShowDialog(
    onDismiss: () -> Unit,
    title: String,
    contextText: String,
    localeCode: String
) {
    ThemedSurface.render {
        Column(modifier = Modifier.fillMaxSize()) {
            // The actions slot builds a DialogContentLambda around onDismiss and invokes it at
            // once, so CloseButton receives onDismiss.
            TopBar(
                actions = { DialogContentLambda(onDismiss)() },
                title = title,
            )
            // Only this inner column scrolls, so the TopBar stays in place while long text moves.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // Put right-to-left marks in front of the parentheses
                val text = contextText
                    .replace("(", "&rlm;(")
                    .replace(")", "&rlm;)")
                // For example "(a)" becomes "&rlm;(a&rlm;)"; the mark only applies if HtmlText
                // parses HTML entities.
                HtmlText(
                    text = text,
                    modifier = Modifier.padding(start = 16.dp, top = 64.dp, end = 19.dp, bottom = 16.dp),
                    textAlign = if (localeCode == "ar") TextAlign.Right else TextAlign.Justify,
                )
            }
        }
    }
}
