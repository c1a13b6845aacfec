package gj

import tv.accedo.elevate.domain.model.cms.Page

/**
 * An entry of the bottom navigation: its title and icon, the route it opens, the page behind it,
 * and whether it hides for signed-in or signed-out users.
 */
data class NavigationMenuItem(
    val title: String,
    val route: String,
    val page: Page,
    val icon: String = "",
    val hideWhenAuthenticated: Boolean = false,
    val hideWhenNotAuthenticated: Boolean = false,
)
