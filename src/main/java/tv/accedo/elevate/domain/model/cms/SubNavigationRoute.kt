package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * A CMS mapping of an in-app route name (movie, show, program, ...) to the page that styles it.
 */
@Serializable
data class SubNavigationRoute(
    val title: String,
    val route: String,
    val page: Page,
)
