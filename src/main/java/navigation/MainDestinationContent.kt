/*
 * Renders the main screen for a destination. It collects the app, cast, page, subscription and
 * offer state as lifecycle-aware Compose state and hands it to MainScreen, along with the
 * callbacks and uncollected flows it was built with. Nothing is drawn until the app UI state
 * reports a status other than NO_OP or ERROR, a non-empty top navigation and a starting item. The
 * class keeps no state of its own, so each recomposition reads the collected values afresh.
 */
package navigation

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import flow.FlagHolder
import flow.StateHolder
import kotlinx.coroutines.flow.StateFlow
import player.ui.CastError
import app.navigation2.MainScreen
import app.di.ElevateUiState
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.vdk.chromecast.CastDelegate

class MainDestinationContent(
    private val appStatusFlow: StateFlow<ElevateUiState>,
    private val userFlow: StateFlow<CastError>,
    private val pageSource: StateHolder,
    private val subscriptionSource: FlagHolder,
    private val castDelegate: CastDelegate,
    private val viewModel: ElevateViewModel,
    private val packageTypeFlow: StateFlow<PackageType>,
    private val intentFlow: State<Intent?>,
    private val authStateFlow: StateFlow<AuthState>,
    private val onAction: (CastError) -> Unit,
    private val onMediaSelected: (Media) -> Unit,
    private val onStringAction: (String) -> Unit,
    private val onDone: () -> Unit,
    private val onDurationChanged: (Long, Long) -> Unit,
    private val onIntent: (Intent) -> Unit,
    private val safeModeStateFlow: StateFlow<SafeModeActivationState>
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Each value is collected only while the lifecycle is at least started, and any new value
        // recomposes this body.
        val appStatus by appStatusFlow.collectAsStateWithLifecycle()
        val superCellState by userFlow.collectAsStateWithLifecycle()
        // These two sources supply their current value as the initial state until their flow first
        // emits.
        val bookmarkFullState by pageSource.stateFlow.collectAsStateWithLifecycle(pageSource.currentState)
        val superCellSubscription by subscriptionSource.enabledFlow.collectAsStateWithLifecycle(subscriptionSource.isEnabled)
        val castStateValue by castDelegate.castState.collectAsStateWithLifecycle()
        val safeModeFullState by viewModel.superCellOfferState.collectAsStateWithLifecycle()
        // The main screen is only shown once the app state has loaded usable content.
        if (appStatus.status != ApplicationStatus.NO_OP && appStatus.status != ApplicationStatus.ERROR && !appStatus.topNavigation.isEmpty() && appStatus.startingItem != null) {
            // A new ProcessEventFunction is built on every recomposition that passes the check
            // above.
            val escapeChecker = ProcessEventFunction(viewModel)

            // Arguments are positional, so their order must match MainScreen's parameter list.
            // Several flows are passed on uncollected, unlike the values gathered above. The
            // startingItem non-null assertion relies on the null check in the condition.
            MainScreen(
                escapeChecker,
                superCellSubscription,
                appStatus.status,
                appStatus.blockVpnConnections,
                appStatus.vpnErrorBarDisableAfter,
                appStatus.startingItem!!,
                appStatus.topNavigation,
                appStatus.subNavigation,
                castDelegate,
                castStateValue,
                viewModel::isCastDialogDisabled,
                packageTypeFlow,
                appStatus.isSafeModeEnabled,
                safeModeFullState,
                intentFlow,
                authStateFlow,
                bookmarkFullState,
                superCellState,
                onAction,
                onMediaSelected,
                onStringAction,
                onDone,
                onDurationChanged,
                onIntent,
                appStatus.searchEnabled,
                appStatus.recommendationsEnabled,
                appStatus.localeCode,
                appStatus.specialPagesEntries,
                safeModeStateFlow,
                viewModel.safeModeEvents
            )
        }
    }
}
