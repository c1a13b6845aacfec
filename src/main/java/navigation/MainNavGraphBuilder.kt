/*
 * Registers the main destination in a navigation graph. When invoked with a NavGraphBuilder, it
 * builds one MainDestinationContent from all its constructor arguments and adds it under the route
 * "main_destination". Every visit to that route then renders through the same content object.
 */
package navigation

import android.content.Intent
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import flow.FlagHolder
import flow.StateHolder
import kotlinx.coroutines.flow.StateFlow
import player.ui.CastError
import app.di.ElevateUiState
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Implementing (NavGraphBuilder) -> Unit lets an instance be passed wherever a graph-building
 * lambda is expected. The flows are only handed on and never written here.
 */
class MainNavGraphBuilder(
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
    private val safeModeStateFlow: StateFlow<SafeModeActivationState>,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(graph: NavGraphBuilder) {
        // Arguments follow MainDestinationContent's parameter order one to one. The content is
        // built once per graph build, not once per composition.
        val content = MainDestinationContent(
            appStatusFlow, userFlow, pageSource, subscriptionSource, castDelegate, viewModel, 
            packageTypeFlow, intentFlow, authStateFlow, onAction, onMediaSelected, 
            onStringAction, onDone, onDurationChanged, onIntent, safeModeStateFlow
        )
        // The lambda receives the NavBackStackEntry for the route and forwards it to the content's
        // composable invoke.
        graph.composable("main_destination") { content(it) }
    }
}
