package app.navigation2

import app.navigation.routes.PageUrlTemplate
import app.navigation.routes.PrivacyPolicyRoute
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

internal class PrivacyPageOpener(
    private val entries: SpecialPagesEntries,
    private val navigator: ElevateAppNavigator
) : () -> Unit {
    override fun invoke() {
        // The privacy page id from the CMS entries is substituted into PrivacyPolicyRoute using
        // the default page URL template.
        val route = PageUrlTemplate.Defaults.replacePageId(
            PrivacyPolicyRoute.instance,
            entries.privacyPage
        )
        // Navigated to with the flag true, unlike the sign-in routes in this package.
        navigator.navigateTo(route, true)
    }
}
