package app.navigation2

import gj.NavigationMenuItem

/**
 * Adapts a menu-item click into a call with its route and true.
 */
internal fun MoreTabItemClick(onItemClick: (String, Boolean) -> Unit): (NavigationMenuItem) -> Unit =
    { it -> onItemClick(it.route, true) }
