/*
 * Renders the settings screen for a navigation menu item. The page's menus are turned into
 * navigation items, the caller's callbacks are wired into the screen, and a settings tracking
 * event is recorded.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.StateFlow
import gj.NavigationMenuItem
import navigation.NavMenuToNavigationItemMapperImpl
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.app.ui.more.SettingsScreen
import app.tracking.trackEvent

/**
 * Content composable for settings screen with navigation items
 */
@Composable
fun SettingsScreenContent(
    item: NavigationMenuItem,
    safeModeState: StateFlow<SafeModeActivationState>,
    onPhoneChange: (String, Boolean) -> Unit,
    authState: StateFlow<AuthState>,
    onLogout: () -> Unit,
    onManage: () -> Unit,
    onHelp: () -> Unit
) {
    // A new mapper is created for each menu, and menus whose route maps to an empty string are
    // dropped, so every listed item has a non-empty route.
    val navItems = item.page.navigationMenus
        .map { NavMenuToNavigationItemMapperImpl().map(it) }
        .filter { it.route.isNotEmpty() }

    // Remembered against onPhoneChange so the click lambda keeps its identity until that callback
    // changes. A click passes the item's route with true.
    val onSelected = remember(onPhoneChange) {
        { selectedItem: NavigationMenuItem -> onPhoneChange(selectedItem.route, true) }
    }

    // Callbacks go to the slots listed here, not by matching names: onLogout feeds onLoginClick,
    // onManage feeds onLogoutSuccess and onHelp feeds onEnableSafeModeSwitch.
    SettingsScreen(
        safeModeActivationStateFlow = safeModeState,
        moreNavMenus = navItems,
        onNavItemClick = onSelected,
        authStateFlow = authState,
        onLoginClick = onLogout,
        onLogoutSuccess = onManage,
        onEnableSafeModeSwitch = onHelp
    )

    // Sends the fixed Settings and settings names after the screen is emitted.
    trackEvent("Settings", "settings")
}
