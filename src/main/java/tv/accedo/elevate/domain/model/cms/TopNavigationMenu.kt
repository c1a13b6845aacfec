package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * An entry of the app's top navigation: its icon, title and the page it opens.
 */
@Serializable
data class TopNavigationMenu(
    val icon: String,
    val title: String,
    val page: Page,
    val isDefault: Boolean = false,
    val isEnabled: Boolean = true,
)
