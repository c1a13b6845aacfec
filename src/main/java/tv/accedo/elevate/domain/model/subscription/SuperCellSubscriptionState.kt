/*
 * Holds the SuperCell offer state as plain fields. The properties below are read-only aliases that
 * return those fields unchanged, so changing a field through copy changes what its alias reports.
 */
package tv.accedo.elevate.domain.model.subscription

/**
 * SuperCell offer state held by the app view model and read by the navigation.
 */
data class SuperCellSubscriptionState(
    val isOfferShow: Boolean = false,
    val isEligible: Boolean = false,
    val isSuperCellDialogShow: Boolean = false,
    val superCellEligibilityText: String = "",
    val activePromo: PackageType = PackageType.Free,
    val loginUrl: String = "",
    val device_id: String = "",
) {
    val isEligibleSuperCellPremium: Boolean get() = isEligible
    val showSuperCellDialog: Boolean get() = isSuperCellDialogShow
    val superCellSubscriptionPackageCode: PackageType get() = activePromo
    val superCellRedirectorUrl: String get() = loginUrl
    /**
     * This alias reads device_id, so that field is the only way to set the value returned here.
     */
    val superCellUserName: String get() = device_id
    val superCellUserState: String get() = superCellEligibilityText
}
