/*
 * Reacts to the current application status, if enabledState is true. It records the status in
 * analytics, then moves navigation to the splash, init-error or main route, depending on the
 * status. When the status is ACTIVE on Android 13 or later, it may also ask for the notification
 * permission. After any branch it hands a CheckForceUpdate event, carrying the activity's appInfo,
 * to continuation.
 */
package tv.accedo.elevate.app

import analytics.Analytics2
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import app.di.ElevateUiState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

internal suspend fun applicationStatusCoroutine(
    navController: NavHostController,
    activity: ElevateActivity,
    continuation: (ElevateActivityEvent) -> Unit,
    enabledState: State<Boolean>,
    appStatusState: State<ElevateUiState>,
) {
    // When disabled, nothing runs: no analytics, no navigation and no force-update check.
    if (enabledState.value) {
        Analytics2.instance().track {
            name = "app.status.changed"
            // The enum constant's name is sent, for example "OFFLINE".
            put("appStatusType", appStatusState.value.status.name)
        }

        when (appStatusState.value.status) {
            ApplicationStatus.NO_OP -> {
                val route = navController.currentBackStackEntry?.destination?.route
                // Go back to the splash screen unless it is already the current destination
                if (route != "splash" && navController.currentBackStack.value.size > 2) {
                    navController.navigate("splash") {
                        // Removes "main" and everything above it, so Back cannot return to the
                        // main screen from splash.
                        popUpTo("main") { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }

            // Each of these statuses goes to the same route with its name filled in: GEOBLOCKED
            // gives "init-error?status=GEOBLOCKED".
            ApplicationStatus.VPN_CONNECTED, ApplicationStatus.MAINTENANCE, ApplicationStatus.GEOBLOCKED,
            ApplicationStatus.OFFLINE, ApplicationStatus.ERROR, ApplicationStatus.SIDELOADED -> {
                val applicationStatus = appStatusState.value.status
                navController.navigate(
                    "init-error?status={applicationStatus}".replace("{applicationStatus}", applicationStatus.name)
                ) {
                    // Removing "splash" inclusively means Back from the error screen does not land
                    // on splash again.
                    popUpTo("splash") { inclusive = true }
                    launchSingleTop = true
                }
            }

            ApplicationStatus.ACTIVE -> {
                // Pops the current top entry, such as splash, before "main" is pushed, so it is
                // not left underneath.
                navController.popBackStack()
                navController.navigate("main")

                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
                // versions skip the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    when (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )) {
                        // When permission is granted
                        PackageManager.PERMISSION_GRANTED -> {}

                        // When permission is denied
                        PackageManager.PERMISSION_DENIED -> {
                            // The outcome goes to whatever callback the activity registered for
                            // this launcher.
                            activity.permissionRequestLauncher.launch(
                            Manifest.permission.POST_NOTIFICATIONS
                            )
                        }
                    }
                }
            }

            // Handled the same way as the other error statuses, with the route
            // "init-error?status=FIREBASE_TOKEN_ERROR".
            ApplicationStatus.FIREBASE_TOKEN_ERROR -> {
                val applicationStatus = appStatusState.value.status
                navController.navigate(
                    "init-error?status={applicationStatus}".replace("{applicationStatus}", applicationStatus.name)
                ) {
                    popUpTo("splash") { inclusive = true }
                    launchSingleTop = true
                }
            }
        }

        // Runs after every branch, including NO_OP when no navigation took place.
        continuation(ElevateActivityEvent.CheckForceUpdate(activity.appInfo))
    }
}
