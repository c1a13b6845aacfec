package tv.accedo.elevate.app.ui.more

import com.google.firebase.auth.AuthCredential

/** What the More screen sends to MoreSettingsViewModel.processEvent. */
sealed interface SettingsEvent {
    /** A fresh Google or Facebook credential, after the account deletion asked for a recent login. */
    data class Reauthenticate(val credential: AuthCredential) : SettingsEvent
    data object UserIdClick : SettingsEvent
    data object Logout : SettingsEvent
    data object DeleteAccount : SettingsEvent
}
