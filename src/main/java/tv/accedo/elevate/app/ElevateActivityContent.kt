/*
 * Builds the activity's whole screen from the state holders it is given. It sets the system bar
 * colors and places the navigation content inside the scaffold. On top of that it lays three
 * dialogs, whose visibility and loading flags come from activationState, and a loading indicator.
 * User actions in the dialogs become ElevateActivityEvent values passed to continuation.
 */
package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.casting.popup.ConfirmDialog
import app.casting.popup.PackageRestrictionDialog
import app.casting.popup.UpsellPopup
import app.ui.components.LoadingIndicator
import app.ui.components.AppScaffold as ElevateScaffold
import app.di.ElevateUiState
import app.theme.SystemBarColors
import app.theme.LocalAppColors as LocalAppTheme
import tv.accedo.elevate.domain.model.isp.ISPActivationState
import tv.accedo.elevate.domain.model.subscription.PackageType

@Composable
fun ElevateActivityContent(
    continuation: (ElevateActivityEvent) -> Unit,
    activity: ElevateActivity,
    appStatusState: State<ElevateUiState>,
    navController: NavHostController,
    intentState: State<Intent?>,
    restrictedFlagState: MutableState<Boolean>,
    permissionState: State<Boolean>,
    activationState: State<ISPActivationState>,
    packageTypeState: State<PackageType>,
    loadingState: State<Boolean>,
) {
    // Passes the theme's system bar color together with a transparent color.
    SystemBarColors(rememberSystemUiController(), LocalAppTheme.current.systemBarColor, androidx.compose.ui.graphics.Color.Transparent)
    ElevateScaffold {
        // ElevateContent returns a composable function, which the trailing () calls at once inside
        // the scaffold.
        ElevateContent(
            navController,
            activity,
            intentState,
            restrictedFlagState,
            continuation,
            permissionState,
            appStatusState,
            activationState,
        )()
    }

    // Each callback is remembered with continuation as its key. The invoker objects are therefore
    // rebuilt only when continuation changes, not on every recomposition.
    ConfirmDialog(
        show = activationState.value.showOsnContentDialog,
        onDismiss = remember(continuation) { BackEventInvoker(continuation) },
        onConfirm = remember(continuation) { RetryEventInvoker(continuation) },
        isLoading = activationState.value.isActivationButtonLoading
    )

    // Cancel resumes through continuation and confirm sends RetryLoad.
    UpsellPopup.showUpsellPopup(
        isShown = activationState.value.showTodContentDialog,
        onCancel = remember(continuation) { ContinuationResumer(continuation) },
        onClosePopUp = CloseTodPopupReference(activity.viewModel),
        onConfirm = remember(continuation) { { continuation(ElevateActivityEvent.RetryLoad) } },
        // The activate button is enabled while no activation is loading.
        enabled = !activationState.value.isActivationButtonLoading
    )

    // The last two callbacks both send RefreshRequested, so either action in this dialog triggers
    // a refresh.
    PackageRestrictionDialog(
        packageTypeState.value,
        activationState.value.showRestrictedDialog,
        remember(continuation) { { continuation(ElevateActivityEvent.RefreshRequested) } },
        remember(continuation) { { continuation(ElevateActivityEvent.RefreshRequested) } }
    )

    // The indicator is composed only while loadingState is true.
    if(loadingState.value){
        LoadingIndicator()
    }
}
