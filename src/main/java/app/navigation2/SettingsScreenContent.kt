package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.StateFlow
import navitem.NavItem
import navitem.NavItemMapper
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.app.ui.more.SettingsScreen
import tracking.TrackEvent

/**
 * Content composable for settings screen with navigation items
 */
@Composable
fun SettingsScreenContent(
    item: NavItem,
    safeModeState: StateFlow<SafeModeActivationState>,
    onPhoneChange: (String, Boolean) -> Unit,
    authState: StateFlow<AuthState>,
    onLogout: () -> Unit,
    onManage: () -> Unit,
    onHelp: () -> Unit
) {
    // Menu items with empty text are dropped, so the settings list never shows a blank entry.
    val navItems = item.menu.navigationMenus
        .map { NavItemMapper().fromMenu(it) }
        .filter { it.text.isNotEmpty() }

    // Keyed on onPhoneChange, so the lambda stays the same across recompositions until that
    // callback changes; a selection always passes true.
    val onSelected = remember(onPhoneChange) {
        { selectedItem: NavItem -> onPhoneChange(selectedItem.text, true) }
    }

    SettingsScreen(
        safeModeActivationState = safeModeState,
        settingsNavItems = navItems,
        onClickSettingsNavItem = onSelected,
        authState = authState,
        onClickLogout = onLogout,
        onClickManage = onManage,
        onClickHelp = onHelp
    )

    TrackEvent("Settings", "settings")
}
