/*
 * Removes HTML markup from a string and shows what is left as plain Text in the theme's text
 * colour.
 */
package app.ui.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import app.theme.LocalAppColors

/** Shows [text] parsed as HTML (tags and entities), as plain styled text. */
@Composable
fun HtmlText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
    // Keyed on text, so parsing runs again only when the input changes.
    val plain = remember(text) {
        // toString drops the spans and keeps only the characters, and trim removes outer
        // whitespace such as line breaks from block tags.
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
    }
    Text(text = plain, modifier = modifier, textAlign = textAlign, color = LocalAppColors.current.text)
}
