package app.control.model

import kotlinx.serialization.Serializable

/**
 * A CMS menu item as read by MenuSerializer: its text, icon label and the page it opens.
 */
@Serializable
data class MenuItem(
    val title: String,
    val icon: String,
    val page: Page2,
    val hiddenWhenUserAuthenticated: Boolean,
    val requireAuthentication: Boolean,
    val isDefault: Boolean = false,
    val isEnabled: Boolean = true,
)
