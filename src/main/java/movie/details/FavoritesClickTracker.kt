/*
 * Sends one analytics event named for a favorites click, without parameters.
 */
package movie.details

import analytics.Analytics2 as Analytics

internal inline fun FavoritesClickTracker(
    analytics: Analytics,
) {
    analytics.track {
        name = "favorites.click"
    }
}
