/*
 * Whole-screen state: modules, edit-mode flag, subscription type and page.
 */
package app.mycontent

import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType

data class MyContentState(
    val modules: List<MyContentModuleState> = emptyList(),
    val isInEditMode: Boolean = false,
    val userSubscriptionType: PackageType = PackageType.Free,
    val page: Page = Page.EMPTY
) {
    companion object {
        /**
         * All-defaults starting value. The view model copies it and sets its own page.
         */
        val EMPTY = MyContentState()
    }
}
