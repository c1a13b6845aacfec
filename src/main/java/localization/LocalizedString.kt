package localization

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.resources.StringResourceProvider

private val strings = StringResourceProvider()

/**
 * The text of a string resource in the app language: the CMS dictionary entry named like the
 * resource, else the bundled text. Arguments fill the text's format placeholders.
 */
@Composable
fun localizedString(@StringRes id: Int, vararg formatArgs: Any?): String {
    val resources = LocalContext.current.resources
    val text = strings.getString(resources.getResourceEntryName(id)) ?: resources.getString(id)
    return if (formatArgs.isEmpty()) text else text.format(*formatArgs)
}

/** The CMS dictionary text for a key; the key itself when the dictionary has none. */
@Composable
fun localizedStringByKey(key: String): String = strings.getString(key) ?: key

