/*
 * Describes the terms and conditions route as one shared object: the static block sets the
 * template, the list Sections.of builds from it with a terms-and-conditions pattern, and the
 * title, and each getter returns one of those values or the fixed placeholder key.
 */
package app.navigation.routes;

import java.util.ArrayList;
import java.util.List;

import routing.Sections;
import tv.accedo.elevate.domain.model.cms.Page;
import androidx.navigation.NavDeepLink;

public final class TermsAndConditionsRoute implements PageUrlTemplate {
    public static final ArrayList arguments;
    public static final String route;
    public static final String title;
    public static final TermsAndConditionsRoute instance = new TermsAndConditionsRoute();

    static {
        // Uses the same template as PrivacyPolicyRoute. Only the pattern passed to Sections.of
        // and the title differ.
        String routeOf = "terms_and_conditions/{pageId}";
        route = routeOf;
        arguments = Sections.of(routeOf, ".*terms-and-conditions");
        title = "Terms and Conditions";
    }

    @Override // app.navigation.routes.PageUrlTemplate
    public String getRoute() {
        return route;
    }

    @Override // app.navigation.routes.PageUrlTemplate
    public List<NavDeepLink> getSections() {
        return arguments;
    }

    @Override // app.navigation.routes.PageUrlTemplate
    public String getLocaleCode() {
        return title;
    }

    @Override // app.navigation.routes.PageUrlTemplate
    public String getPlaceholderKey() {
        // Same key as the template's {pageId} segment; renaming one without the other leaves them
        // out of step.
        return "pageId";
    }

    @Override // app.navigation.routes.PageUrlTemplate
    public String buildPageUrl(Page page) {
        return PageUrlTemplate.Defaults.replacePage(this, page);
    }
}
