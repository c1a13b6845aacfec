/*
 * Builds the terms and conditions route from the configured special page entry and navigates
 * there.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import app.navigation.routes.PageUrlTemplate
import app.navigation.routes.TermsAndConditionsRoute

/**
 * Opens terms and conditions page
 */
class OpenTermsPageAction(
    private val entries: SpecialPagesEntries,
    private val navigator: ElevateAppNavigator
) : () -> Unit {
    override fun invoke() {
        // The terms page id from the entries is placed into the terms and conditions route
        // template through the default page URL template, and is read on each invocation.
        val route = PageUrlTemplate.Defaults.replacePageId(
            TermsAndConditionsRoute.instance,
            entries.termsAndConditionsPage
        )
        // Same second argument as the privacy and sign-in actions.
        navigator.navigateTo(route, true)
    }
}
