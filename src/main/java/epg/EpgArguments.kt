package epg

import androidx.navigation.NavDeepLink
import app.links.createDeepLinks

/**
 * Deep links of the TV guide: its app and web links.
 */
val EpgArguments: List<NavDeepLink> = createDeepLinks("epg", emptyList())
