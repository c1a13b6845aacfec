package app.di

import gj.NavigationMenuItem
import app.theme.ThemeMode
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute

/**
 * The app-wide UI state ElevateViewModel holds: the application status, the CMS colours, theme and
 * navigation, and the configuration flags that the activity and the main screen read. The
 * constructor order is the one ElevateViewModel builds its first state with.
 */
data class ElevateUiState(
    val localeCode: String,
    val status: ApplicationStatus,
    val colors: Map<String, Int>,
    val appTheme: ThemeMode,
    val startingItem: NavigationMenuItem?,
    val topNavigation: List<NavigationMenuItem>,
    val subNavigation: List<SubNavigationRoute>,
    val footerItems: List<SubNavigationRoute>,
    val searchEnabled: Boolean,
    val recommendationsEnabled: Boolean,
    val minRequiredVersionAndroid: String,
    val storeUrlAndroid: String,
    val sideLoadDialogDismissible: Boolean,
    val specialPagesEntries: SpecialPagesEntries,
    val blockVpnConnections: Boolean,
    val vpnErrorBarDisableAfter: Long,
    val isSafeModeEnabled: Boolean,
    val configuration: ApplicationConfiguration? = null,
    val isLoading: Boolean = false,
    val isVpnBlocked: Boolean = false,
)
