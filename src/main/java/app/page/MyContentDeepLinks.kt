package app.page

import androidx.navigation.NavDeepLink
import app.links.createDeepLinks

/**
 * Deep links of My Content: its app and web links.
 */
internal val myContentDeepLinks: List<NavDeepLink> = createDeepLinks("my-content", emptyList())
