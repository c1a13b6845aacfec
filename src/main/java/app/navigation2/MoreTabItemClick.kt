package app.navigation2

import menu.MenuItem

/**
 * Always passes true along with the clicked item's route.
 */
internal fun MoreTabItemClick(onItemClick: (String, Boolean) -> Unit): (MenuItem) -> Unit =
    { it -> onItemClick(it.route, true) }
