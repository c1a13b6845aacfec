package app.links

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import app.deeplink.AppDeepLink
import app.deeplink.RawDeepLink
import app.deeplink.WebDeepLink

/**
 * Deep links of one destination: the app-scheme and web links for [path], then each of [rawPatterns]
 * as a whole pattern.
 */
fun createDeepLinks(path: String, rawPatterns: List<String>): List<NavDeepLink> =
    listOf(navDeepLink(AppDeepLink(path)), navDeepLink(WebDeepLink(path))) +
        rawPatterns.map { navDeepLink(RawDeepLink(it)) }
