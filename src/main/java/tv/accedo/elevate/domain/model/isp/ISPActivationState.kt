package tv.accedo.elevate.domain.model.isp

/**
 * State of the partner (OSN/TOD) activation popups.
 *
 * @property isOsnSelected An OSN title was chosen
 * @property isTodSelected A TOD title was chosen
 * @property isActivationDismissed The user closed the activation popup
 * @property showRestrictedDialog The user's package cannot play the chosen content
 * @property externalUrl Link of the chosen title in the partner's app
 */
data class ISPActivationState(
    val isOsnSelected: Boolean = false,
    val isTodSelected: Boolean = false,
    val isActivationDismissed: Boolean = false,
    val showRestrictedDialog: Boolean = false,
    val isLoading: Boolean = false,
    val externalUrl: String? = null,
    val isActivating: Boolean = false,
    val isActivationError: Boolean = false,
    val isTodActivationLoading: Boolean = false,
    val isTodActivationError: Boolean = false,
) {
    val showOsnContentDialog: Boolean
        get() = isOsnSelected && !isActivationDismissed

    val showTodContentDialog: Boolean
        get() = isTodSelected && !isActivationDismissed

    val isActivationButtonLoading: Boolean
        get() = isActivating || isTodActivationLoading
}
