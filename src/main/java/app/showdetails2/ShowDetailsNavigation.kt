/*
 * Defines the show-details route template, its deep-link patterns and its argument declarations,
 * and builds concrete routes by replacing the template's placeholders. The destination registers
 * route, navArguments and deepLinkRoutes, while buildRoute produces strings that fit the same
 * template.
 */
package app.showdetails2

import androidx.navigation.NavType
import androidx.navigation.navArgument

import app.deeplink.DeepLinkRoute

object ShowDetailsNavigation : DeepLinkRoute {

    /**
     * The asset id is a path segment; season, episode, autoPlay and comingSoon are query
     * parameters.
     */
    override val route = "show/{${AssetIdArgument.key}}?season={${SeasonIdArgument.key}}&episode={${EpisodeIdArgument.key}}&${AutoPlayArgument.key}={${AutoPlayArgument.key}}&${ComingSoonArgument.key}={${ComingSoonArgument.key}}"

    /**
     * The web patterns begin with .* so any scheme and host prefix matches, and each captures
     * seasonTitle plus either an episode id or an asset id.
     */
    val deepLinkRoutes = listOf(
        route,
        ".*series/{${SeasonTitleArgument.key}}/episode/{${EpisodeIdArgument.key}}",
        ".*series/{${SeasonTitleArgument.key}}/{${AssetIdArgument.key}}",
        ".*tv-shows/{${SeasonTitleArgument.key}}/{${AssetIdArgument.key}}"
    )

    object AssetIdArgument {
        const val key = "assetId"
    }

    object SeasonTitleArgument {
        const val key = "seasonTitle"
    }

    object SeasonIdArgument {
        const val key = "seasonId"
    }

    object EpisodeIdArgument {
        const val key = "episodeId"
    }

    object  AutoPlayArgument {
        const val key = "autoPlay"
    }
    object ComingSoonArgument {
        const val key = "comingSoon"
    }

    /**
     * Only three arguments are declared with defaults; seasonId and episodeId have no declaration
     * here.
     */
    val navArguments = listOf(
        navArgument(AssetIdArgument.key) { type = NavType.StringType; defaultValue = "" },
        navArgument(AutoPlayArgument.key) { type = NavType.BoolType; defaultValue = false },
        navArgument(ComingSoonArgument.key) { type = NavType.BoolType; defaultValue = false }
    )

    /**
     * Example: buildRoute("42", autoPlay = true) yields
     * show/42?season=&episode=&autoPlay=true&comingSoon=false, with ids inserted as given and not
     * URL-encoded.
     */
    fun buildRoute(
        assetId: String,
        seasonId: String = "",
        episodeId: String = "",
        autoPlay: Boolean,
        comingSoon : Boolean = false
    ) = route
        .replace("{${AssetIdArgument.key}}",assetId)
        .replace("{${SeasonIdArgument.key}}",seasonId)
        .replace("{${EpisodeIdArgument.key}}",episodeId)
        .replace("{${AutoPlayArgument.key}}",autoPlay.toString())
        .replace("{${ComingSoonArgument.key}}",comingSoon.toString())

}
