/*
 * Registers the app's top-level destinations: a splash route whose completion sets the shared
 * splash flag to true, a nested main graph built by MainNavGraphBuilder, and an init-error route.
 * The main graph gets view model state and flows, along with small callable handlers. Some of
 * these post events through the send callback, and others call the view model directly. Reading
 * the activity's lazy cast delegate here creates it while the graph is being built, before any
 * main screen uses it.
 */
package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.compose.runtime.collectAsState
import app.init.ui.StatusErrorScreen
import navigation.MainNavGraphBuilder
import nj.SplashScreen

class ElevateNavGraphBuilder(
    private val activity: ElevateActivity,
    private val intentState: State<Intent?>,
    private val splashVisible: MutableState<Boolean>,
    private val sendChannel: (ElevateActivityEvent) -> Unit
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        val setSplashVisible = SetBooleanTrue(splashVisible)
        navGraphBuilder.composable("splash") {
            SplashScreen(onComplete = setSplashVisible)
        }

        val castDelegate = activity.castDelegateLazy.value
        val appState = activity.viewModel.uiState
        val overlayState = activity.viewModel.castError
        val connectivityManager = activity.viewModel.connectivityManager
        val vpnDetector = activity.viewModel.vpnDetector
        val packageTypeFlow = activity.viewModel.packageType
        val intentStateForMainGraph = intentState
        val authStateFlow = activity.viewModel.authState

        // Nested graph with route main, which starts at main_destination. The arguments are
        // positional, so their order must match MainNavGraphBuilder's constructor.
        navGraphBuilder.navigation(
            "main_destination",
            "main",
            builder = MainNavGraphBuilder(
                appState,
                overlayState,
                connectivityManager,
                vpnDetector,
                castDelegate,
                activity.viewModel,
                packageTypeFlow,
                intentStateForMainGraph,
                authStateFlow,
                SetCastErrorHandler(sendChannel),
                MediaSelectedHandler(sendChannel),
                ChangeLanguageReference(activity.viewModel),
                ReloadConfigurationReference(activity.viewModel),
                BookmarkUpdateHandler(sendChannel),
                CastExpandedIntentHandler(activity),
                activity.viewModel.pinSafeModeStatus
            )
        )

        val applicationStatusHandler = ApplicationStatusHandler(activity, sendChannel)
        // The status shown comes from the current UI state, not from the applicationStatus route
        // argument. The handler is created once, outside the composable lambda, so every
        // recomposition reuses the same instance.
        navGraphBuilder.composable(route = "init-error?status={applicationStatus}") {
            StatusErrorScreen(appState.collectAsState().value.status, applicationStatusHandler)
        }
    }

}
