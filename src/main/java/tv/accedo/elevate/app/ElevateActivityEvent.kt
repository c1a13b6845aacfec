/*
 * Defines the closed set of events that screens and handlers send through the event callback,
 * which ProcessEventReference passes to ElevateViewModel.processEvent. Singleton cases carry no
 * data. Data classes carry the payload a handler needs, such as a media item, an app info, a
 * family mode status or a cast error. Because the interface is sealed, a when expression over it
 * must cover every case, so adding a case means updating each such handler.
 */
package tv.accedo.elevate.app

import player.ui.CastError
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata

sealed interface ElevateActivityEvent {
    object BackPressed : ElevateActivityEvent
    object RetryLoad : ElevateActivityEvent
    data class CheckForceUpdate(val appInfo: AppInfo) : ElevateActivityEvent
    /**
     * Sent by MediaSelectedHandler when the user picks a media item.
     */
    data class CheckSubscriptionStatusAndNavigate(val media: Media) : ElevateActivityEvent
    /**
     * Sent by BookmarkUpdateHandler with the player's values passed through as they are.
     */
    data class UpdateBookmark(val progress: Long, val duration: Long) : ElevateActivityEvent
    object RefreshRequested : ElevateActivityEvent
    data class HandleContentProviderClick(val contentProviderMetadata: ContentProviderMetadata) : ElevateActivityEvent
    object Resume : ElevateActivityEvent
    object CastConnected : ElevateActivityEvent
    object CastDisconnected : ElevateActivityEvent
    object ClearError : ElevateActivityEvent
    object LanguageChanged : ElevateActivityEvent
    object DismissDialog : ElevateActivityEvent
    /**
     * Sent by ApplicationStatusHandler when the status is FIREBASE_TOKEN_ERROR.
     */
    object ShowInitError : ElevateActivityEvent
    data class OnDisableChromecastDialog(val isDisabled: Boolean) : ElevateActivityEvent
    object NavigateHome : ElevateActivityEvent
    object ExitApp : ElevateActivityEvent
    object OpenSettings : ElevateActivityEvent
    object OpenSearch : ElevateActivityEvent
    object ShowCastDialog : ElevateActivityEvent
    object HideCastDialog : ElevateActivityEvent
    /**
     * Sent by SetCastErrorHandler, which wraps the cast error it receives.
     */
    data class SetCastStateError(val state: CastError) : ElevateActivityEvent
    /**
     * Handled by ElevateViewModel.processEvent.
     */
    object Logout : ElevateActivityEvent
    object ResetIspActivation : ElevateActivityEvent
    object ActivateOsn : ElevateActivityEvent
    object ActivateTod : ElevateActivityEvent
    object AppLaunched : ElevateActivityEvent
    object DismissIspActivation : ElevateActivityEvent
    object MainScreenShown : ElevateActivityEvent
    object RefreshFavorites : ElevateActivityEvent
    object FamilyModeClicked : ElevateActivityEvent
    object FamilyModeTurnedOn : ElevateActivityEvent
    object SuperCellExit : ElevateActivityEvent
    object SuperCellGoToApp : ElevateActivityEvent
    object FamilyModePopupCancelled : ElevateActivityEvent
    object SuperCellDialogDismissed : ElevateActivityEvent
    object FamilyModePopupExited : ElevateActivityEvent
    object SuperCellRemindLater : ElevateActivityEvent
    data class SetFamilyMode(val status: String) : ElevateActivityEvent

}
