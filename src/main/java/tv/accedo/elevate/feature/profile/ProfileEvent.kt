package tv.accedo.elevate.feature.profile

/**
 * Events of the profile screen: log out, or switch downloads over Wi-Fi only.
 */
sealed interface ProfileEvent {
    data object LogoutEvent : ProfileEvent
    data class ToggleEvent(val isChecked: Boolean) : ProfileEvent
}
