/*
 * Builds the privacy policy route from the configured special page entry and navigates there.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import app.navigation.routes.PrivacyPolicyRoute
import app.navigation.routes.PageUrlTemplate

/**
 * Opens privacy policy page
 */
class OpenPrivacyPageAction(
    private val entries: SpecialPagesEntries,
    private val navigator: ElevateAppNavigator
) : () -> Unit {
    override fun invoke() {
        // The privacy page id from the entries goes into the privacy policy route template through
        // the default page URL template, and is read on each invocation.
        val route = PageUrlTemplate.Defaults.replacePageId(
            PrivacyPolicyRoute.instance,
            entries.privacyPage
        )
        // Passes true as the second navigator argument, as the terms and sign-in actions do.
        navigator.navigateTo(route, true)
    }
}
