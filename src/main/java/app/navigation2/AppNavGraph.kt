/*
 * Builds the app's whole navigation graph when an AppNavGraph instance is invoked with a
 * NavGraphBuilder, which works because the class implements Function1. Page items go first into a
 * nested graph routed "navigation_destination", whose start destination is the start item's route.
 * After that, the pages from those items' navigation menus, extra routes matched by pattern
 * string, a channel screen and nested graphs for search, subscription, sign-in and phone-number
 * collection are added to the outer builder. Screens receive their callbacks as wrapper objects
 * built from navigationActions, onTopLevelAction and the constructor's state holders. Values read
 * with .value or from subscription-state fields are taken once, while the graph is being built.
 */
package app.navigation2

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import categories.CategoryDestination
import categories.CategoryNavigation
import categories.ViewAllDestination
import categories.ViewAllNavigation
import app.navigation.routes.PageContent
import cmspage.PageIdArgument
import app.elevate.downloadsui.DownloadsContent
import app.elevate.downloadsui.DownloadsStore
import epg.EpgArguments
import epg.EpgContent
import kotlinx.coroutines.flow.StateFlow
import app.navigation.LoginNavGraphBuilder
import app.navigation.LoginRoutes
import manage.subscription.ui.ActionButtonsContent
import movie.MovieAssetIdArgument
import movie.MovieAutoPlayArgument
import movie.MovieRoute
import movie.MovieScreen
import app.page.addSubscribeContent
import navigation.ElevateAppNavigator
import gj.NavigationMenuItem
import login.navigation.LoginNavGraphBuilder as CollectPhoneNumberNavGraphBuilder
import profile.addLanguageSelectorPage
import profile.addProfilePage
import app.programdetails.ChannelIdArgument
import app.programdetails.DefaultEmptyStringArgument
import app.programdetails.EndTimeArgument
import app.programdetails.ProgramDetailsScreen
import app.programdetails.ProgramIdArgument
import app.programdetails.ProgramRoute
import app.programdetails.ProgramTimeDetailsScreen
import app.programdetails.StartTimeArgument
import app.search.route.SearchNavGraphBuilder
import search.SearchRoute
import app.showdetails2.showDetailsDestination
import app.showdetails2.ShowDetailsNavigation
import app.navigation.routes.HelpRoute
import app.navigation.routes.PrivacyPolicyRoute
import app.navigation.routes.TermsAndConditionsRoute
import app.navigation.routes.showPage
import subscription.SubscriptionDeeplinkContent
import app.subscription.SubscriptionDeeplinks
import subscription.SubscriptionScreen
import subscription.SuperCellPackageTypeArgument
import subscription.SuperCellUserNameArgument
import subscription.SuperCellUserStateArgument
import app.subscription2.PlanScreenContent
import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState

/**
 * Registers all app destinations on the NavHost graph builder.
 */
class AppNavGraph(
    val startItem: NavigationMenuItem,
    val pageItems: List<NavigationMenuItem>,
    val extraItems: List<SubNavigationRoute>,
    val navigationActions: ElevateAppNavigator,
    val onMediaClick: (Media) -> Unit,
    val allowPlayback: Boolean,
    val subscriptionTypeFlow: StateFlow<PackageType>,
    val superCellSubscriptionState: SuperCellSubscriptionState,
    val enableFeature: Boolean,
    val onNavigate: (route: String) -> Unit,
    val onRetryAppInit: () -> Unit,
    val authStateFlow: StateFlow<AuthState>,
    val currentRoute: String,
    val specialPages: SpecialPagesEntries,
    val safeModeStateFlow: StateFlow<SafeModeActivationState>,
    val pagesFlow: State<List<NavigationMenuItem>>,
    val hasSubscriptionFlow: State<Boolean>,
    val hasPhoneNumberFlow: State<Boolean>,
    val packageTypeFlow: State<PackageType>,
    val onTopLevelAction: (ActivityEvent) -> Unit
) : Function1<NavGraphBuilder, Unit> {

    /**
     * Registration order matters here. The nested page graph is filled first and then added as one
     * destination. Only after that are the top-level menu pages, the extra routes, the channel
     * screen and the nested flows for search, subscription, sign-in and phone-number collection
     * added to the outer builder. Every route is a fixed string or a pattern with placeholders, so
     * a screen can be reached only through the exact route or deep link registered here.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // The start item's route becomes the start destination of the nested graph created below.
        // It therefore has to equal one of the routes registered inside that graph, for example
        // "page/" followed by a CMS page id, "epg" or "settings".
        val bottomNavKey = startItem.route
        val features = enableFeature
        val nav = onNavigate
        val authState = authStateFlow
        val safeState = safeModeStateFlow

        // Nested graph that holds the start destination and the standard pages
        val navigationGraph = NavGraphBuilder(builder.provider, bottomNavKey, "navigation_destination")
        // Inside apply the receiver is the nested builder. Every bare composable call and
        // extension call in this block therefore registers inside "navigation_destination", not on
        // the outer builder.
        navigationGraph.apply {

            val flat = pageItems

            // These callback wrappers are created once, before the loop. Every CMS page, the
            // settings screen and the more screen share the same instances instead of building one
            // set per page item.
            val homeRouteNav = PushReference(navigationActions)

            val navUp = UpPressBindingB(navigationActions)
            val navDetail = DetailNavigationBinding(navigationActions)
            val navSeeAll = SeeAllNavigationBinding(navigationActions)
            val navSignIn = SignInDestinationNavigator(navigationActions)
            val navHome = HomeRefreshAction(navigationActions)
            val navSearch = SearchNavigationAction(navigationActions)
            val navLang = LanguageChangeAction(navigationActions)
            val mediaPlay = onMediaClick
            val seeAll = MediaSelectionAction(navigationActions, mediaPlay)
            // reqSource wraps the pagesFlow state holder itself rather than its current value, and
            // only the more screen at the end of this block uses it.
            val reqSource = SubListSupplier(pagesFlow)
            // subReq combines the navigator with the subscription, phone-number and package-type
            // state holders. Among the nested pages, only CMS pages receive it, as their
            // packageSubscriptionDispatcher.
            val subReq = PackageSubscriptionDispatcher(navigationActions, hasSubscriptionFlow, hasPhoneNumberFlow, packageTypeFlow)
            val eventSink = QEventEmitter(onTopLevelAction)

            // Standard page destinations
            for (item in flat) {
                val page = item.page
                // Each page item is dispatched on its page template. Templates without a branch,
                // such as SIGN_IN or PROGRAM_DETAIL, add nothing to the nested graph.
                when (page.template) {
                    Page.Template.CMS -> {
                        // The route is made concrete by replacing the placeholder with the page
                        // id, so a page with id "42" is registered as "page/42". Each CMS page
                        // item thus gets its own destination, carrying that page's content.
                        composable(
                            route = "page/{pageId}".replace(
                                "{pageId}", page.id
                            ), arguments = listOf(navArgument("pageId", PageIdArgument)), content = PageContent(
                            authStateFlow = authState,
                            subscriptionTypeFlow = subscriptionTypeFlow,
                            onMediaClick = navDetail,
                            onPlayClick = seeAll,
                            onRetryAppInit = onRetryAppInit,
                            onNavigateToSeeAll = navSeeAll,
                            enableFeature = features,
                            navigateToSubscription = navSearch,
                            signInDestinationNavigator = navSignIn,
                            packageSubscriptionDispatcher = subReq,
                            page = page
                        )
                        )
                    }

                    // Here this is the nested builder from apply, so the profile page lives inside
                    // the nested graph. It receives the up, language-change, route and
                    // home-refresh callbacks.
                    Page.Template.PROFILE -> addProfilePage(
                        this, page, navUp, navLang, nav, navHome
                    )

                    Page.Template.LANGUAGE_SELECTOR -> addLanguageSelectorPage(
                        this, navUp, nav
                    )

                    // The subscribe click is EmptyAction here. The top-level and extra-route
                    // registrations below pass a subscription-state action in that slot instead.
                    Page.Template.MY_CONTENT -> {
                        addSubscribeContent(
                            page = page,
                            onSubscribe = navDetail,
                            onClose = navUp,
                            onSubscribeClick = EmptyAction
                        )
                    }

                    // EPG pages use the fixed route "epg" with EpgArguments as deep links, so the
                    // page id plays no part in the route. EpgContent gets the page, detail
                    // navigation and the raw media click callback.
                    Page.Template.EPG -> composable(
                        "epg",
                        deepLinks = EpgArguments,
                        content = EpgContent(page, navDetail, mediaPlay)
                    )

                    // The content lambda receives the back stack entry as it and hands it,
                    // together with the media click callback, to DownloadsContent.
                    Page.Template.DOWNLOADS -> composable(
                        route = "downloads",
                        deepLinks = DownloadsStore.downloadsList,
                        content = { DownloadsContent(it, mediaPlay) }
                    )

                    // Privacy and terms share one template; the page whose id equals
                    // specialPages.privacyPage goes to the privacy route. For example, with
                    // privacyPage set to "p1", a page with id "p1" opens PrivacyPolicyRoute and
                    // any other id opens TermsAndConditionsRoute.
                    Page.Template.TERMS_AND_COND -> {
                        val dest =
                            if (specialPages.privacyPage == page.id) PrivacyPolicyRoute.instance else TermsAndConditionsRoute.instance
                        // showPage receives the current route as it was passed to the constructor,
                        // plus the up-press callback as preNavigate.
                        showPage(page, dest, currentRoute, navUp)
                    }

                    Page.Template.HELP -> showPage(page, HelpRoute.instance, currentRoute, navUp)

                    // Settings keeps the whole menu item, not just its page. It is the only nested
                    // screen that receives the safe-mode state and the top-level event emitter.
                    Page.Template.MORE_SETTINGS -> composable(
                        route = "settings",
                        content = { SettingsScreenContent(item, safeState, homeRouteNav, authState, navSignIn, navHome, eventSink) }
                    )

                    else -> Unit
                }
            }

            // More
            composable(
                route = "more",
                content = { MoreScreenContent(reqSource, homeRouteNav) }
            )
        }
        // destination builds the nested graph from everything added above and adds the result to
        // the outer builder. Destinations added to navigationGraph after this call would not be
        // part of the graph.
        builder.destination(navigationGraph)

        // Add top level pages.
        pageItems
            .filter { pageItem -> pageItem.page.navigationMenus.isNotEmpty() }
            .flatMap { pageItem -> pageItem.page.navigationMenus }
            .forEach { topNavigationMenu ->
                val page = topNavigationMenu.page
                // In this second pass, the navigation menus of every page item are flattened and
                // registered directly on the outer builder, outside the nested graph. Menu pages
                // with the CMS or PROGRAM_DETAIL template are skipped, as is every template
                // without a branch. Each branch creates new wrapper instances instead of reusing
                // the ones from the nested block.
                when (page.template) {
                    Page.Template.CMS -> {}
                    Page.Template.PROFILE -> addProfilePage(
                        builder, page, UpPressRef2(navigationActions), LanguageChangeActionOff(navigationActions), nav, HomeRefreshAction(navigationActions)
                    )

                    Page.Template.LANGUAGE_SELECTOR -> addLanguageSelectorPage(
                        builder, UpPressRefThree(navigationActions), nav
                    )

                    Page.Template.PROGRAM_DETAIL -> {}
                    // A menu page with the MY_CONTENT template gets a subscription-state action
                    // for its subscribe click, whereas the nested registration passes EmptyAction
                    // for that slot.
                    Page.Template.MY_CONTENT -> builder.addSubscribeContent(
                        page,
                        DetailNavigationBindingB(navigationActions),
                        UpPressRefFour(navigationActions),
                        SubscriptionStateActionA(
                            navigationActions, hasSubscriptionFlow, hasPhoneNumberFlow, packageTypeFlow
                        )
                    )

                    Page.Template.HELP -> builder.showPage(
                        settings = page,
                        destination = HelpRoute.instance,
                        currentRoute = currentRoute,
                        preNavigate = UpPressRefFive(navigationActions)
                    )

                    Page.Template.TERMS_AND_COND -> {
                        val dest =
                            if (specialPages.privacyPage == page.id) PrivacyPolicyRoute.instance else TermsAndConditionsRoute.instance
                        builder.showPage(page, dest, currentRoute, UpPressRefSix(navigationActions))
                    }

                    // Downloads is registered here with the route "downloads" and the same deep
                    // links as in the nested graph. The media click callback is passed to
                    // DownloadsContent directly.
                    Page.Template.DOWNLOADS -> builder.composable(
                        route = "downloads",
                        deepLinks = DownloadsStore.downloadsList,
                        content = { DownloadsContent(it, onMediaClick) }
                    )

                    else -> {}
                }
            }

        // Add extra pages.
        extraItems.forEach { extraItem ->
            when (extraItem.route) {
                // In this third pass, extra items are matched on their route string. The literal
                // patterns must match character for character, query part included, and an item
                // whose route matches no branch registers nothing, since this when has no else
                // branch. The program screen is constructed inside its content lambda and then
                // invoked with the back stack entry. The movie screen, by contrast, is constructed
                // once here and passed itself as the content.
                ViewAllNavigation.route -> {
                    builder.composable(
                        route = ViewAllNavigation.route,
                        arguments = ViewAllNavigation.arguments,
                        content = {
                            ViewAllDestination(
                                it,
                                subscriptionTypeFlow,
                                extraItem.page,
                                UpPressRefSeven(navigationActions),
                                MediaSelectionActionTwo(navigationActions, onMediaClick),
                                DetailNavigationFunc(navigationActions)
                            )
                        }
                    )
                }
                "category/{categoryId}?type={categoryType}&title={categoryTitle}" -> builder.composable(
                    route = "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                    arguments = CategoryNavigation.navArguments,
                    deepLinks = CategoryNavigation.deepLinks,
                    content = {
                        CategoryDestination(
                            it,
                            extraItem.page,
                            UpPressRefEight(navigationActions),
                            DetailNavigationRef2(navigationActions)
                        )
                    }
                )
                "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}" -> {
                    // The package type is read from its state holder once, at this point, and
                    // passed on as a plain value. The other screens here receive the state holders
                    // themselves.
                    val userSubscriptionType = packageTypeFlow.value
                    // showDetailsDestination registers the show route with ShowDetailsNavigation's
                    // arguments and deep links.
                    builder.showDetailsDestination(
                        extraItem.page,
                        allowPlayback,
                        UpPressHandler(navigationActions),
                        NavigateToDetailAction(navigationActions),
                        onMediaClick,
                        OpenSignInAction(navigationActions),
                        PackageSubscriptionHandler(navigationActions, hasSubscriptionFlow, hasPhoneNumberFlow, packageTypeFlow),
                        ContentProviderMetadataMapper(onTopLevelAction),
                        DispatchDefaultRouteAction(onTopLevelAction),
                        userSubscriptionType
                    )
                }
                "program/{channelId}?program={programId}&startTime={start}&endTime={end}" -> builder.composable(
                    route = "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
                    arguments = listOf(
                        navArgument("channelId", ChannelIdArgument),
                        navArgument("programId", ProgramIdArgument),
                        navArgument("start", StartTimeArgument),
                        navArgument("end", EndTimeArgument)
                    ),
                    deepLinks = ProgramRoute.deepLinks,
                    content = {
                        ProgramTimeDetailsScreen(
                            subscriptionTypeFlow,
                            extraItem.page,
                            UpPressRefNine(navigationActions),
                            DetailNavigationRefThree(navigationActions),
                            onMediaClick,
                            SubscriptionStateActionB(
                                navigationActions,
                                hasSubscriptionFlow,
                                hasPhoneNumberFlow,
                                packageTypeFlow
                            ),
                            SignInAction(navigationActions),
                            ProviderSelectedHandler(onTopLevelAction),
                            allowPlayback,
                            OverviewAction(onTopLevelAction)
                        )(it)
                    }
                )
                "movie/{assetId}?autoPlay={autoPlay}" -> builder.composable(
                    route = "movie/{assetId}?autoPlay={autoPlay}",
                    arguments = listOf(
                        navArgument("assetId", MovieAssetIdArgument),
                        navArgument("autoPlay", MovieAutoPlayArgument)
                    ),
                    deepLinks = MovieRoute.deepLinks,
                    content = MovieScreen(
                        UpPressHandlerAlt(navigationActions),
                        SignInNavigator(navigationActions),
                        PackageChangeAction(navigationActions, hasSubscriptionFlow, hasPhoneNumberFlow, packageTypeFlow),
                        GEventEmitter(onTopLevelAction),
                        NavigateToDetailActionAlt(navigationActions),
                        onMediaClick,
                        ContentProviderMetadataHandler(onTopLevelAction),
                        subscriptionTypeFlow,
                        extraItem.page,
                        allowPlayback
                    )
                )
                "my-content" -> builder.addSubscribeContent(
                    extraItem.page,
                    DetailNavigationReference(navigationActions),
                    UpPressRefEleven(navigationActions),
                    SubscriptionStateActionC(navigationActions, hasSubscriptionFlow, hasPhoneNumberFlow, packageTypeFlow)
                )
                "profile/languageSelection" -> addLanguageSelectorPage(
                    builder, UpPressAction(navigationActions), onNavigate
                )
                // Terms and privacy share one route key. Which page opens is decided, as in the
                // passes above, by comparing the extra item's page id with
                // specialPages.privacyPage.
                TermsAndConditionsRoute.route -> builder.showPage(
                    settings = extraItem.page,
                    destination = if (specialPages.privacyPage == extraItem.page.id) PrivacyPolicyRoute.instance else TermsAndConditionsRoute.instance,
                    currentRoute = currentRoute,
                    preNavigate = UpPressReference(navigationActions)
                )
                // The help route is registered with the extra item's page as settings and an
                // up-press wrapper as preNavigate.
                HelpRoute.route -> builder.showPage(
                    settings = extraItem.page,
                    destination = HelpRoute.instance,
                    currentRoute = currentRoute,
                    preNavigate = UpPressHandlerCopy(navigationActions)
                )
            }
        }

        // Add program details page.
        val programDetail: Page = extraItems.find { it.page.template == Page.Template.PROGRAM_DETAIL }?.page ?: Page.EMPTY
        // The channel screen has no extra-item branch of its own. Its page is the first extra item
        // with the PROGRAM_DETAIL template, or Page.EMPTY when there is none. ProgramDetailsScreen
        // is built inside the content lambda and then invoked with the back stack entry.
        builder.composable(
            route = "channel/{channelId}",
            arguments = listOf(navArgument("channelId", DefaultEmptyStringArgument)),
            content = {
                ProgramDetailsScreen(
                    subscriptionTypeFlow,
                    programDetail,
                    UpPressHandlerAlt2(navigationActions),
                    DetailNavigationRef(navigationActions),
                    onMediaClick,
                    SubscriptionActionInvoker(navigationActions, hasSubscriptionFlow, hasPhoneNumberFlow, packageTypeFlow),
                    SignInButtonAction(navigationActions),
                    ContentProviderAction(onTopLevelAction),
                    allowPlayback,
                    OverviewAction(onTopLevelAction)
                )(it)
            }
        )

        val pushNav = DetailNavigationRefTwo(navigationActions)
        val popNav = UpPressRefTen(navigationActions)
        // The search flow is a nested graph whose start route "search_destination" has to be
        // registered by SearchNavGraphBuilder. It receives only the up-press and detail-navigation
        // wrappers.
        builder.navigation(
            startDestination = "search_destination",
            route = "search",
            deepLinks = SearchRoute.deepLinks,
            builder = SearchNavGraphBuilder(popNav, pushNav)
        )

        // Unlike the other flows, the subscription graph is given the navigator's navController
        // itself, alongside wrappers for finishing and for opening the privacy and terms pages.
        val subscriptionRouterNavController = navigationActions.navController
        val finishActivity = UpPressRefTwo(navigationActions)
        val openPrivacyPage = OpenPrivacyPageAction(specialPages, navigationActions)
        val openTermsPage = OpenTermsPageAction(specialPages, navigationActions)
        // The super-cell user name, user state and package code are read once from the
        // subscription state passed to the constructor. They become argument definitions on the
        // subscription graph route.
        val superCellUserName = superCellSubscriptionState.superCellUserName
        val superCellUserState = superCellSubscriptionState.superCellUserState
        val superCellSubscriptionPackageCode = superCellSubscriptionState.superCellSubscriptionPackageCode
        // This graph declares no deep links, so it is reached only by navigating to "subscription"
        // directly.
        builder.navigation(
            startDestination = "subscription_destination",
            route = "subscription",
            arguments = listOf(
                navArgument("superCellUserName", SuperCellUserNameArgument(superCellUserName)),
                navArgument("superCellUserState", SuperCellUserStateArgument(superCellUserState)),
                navArgument("superCellPackageType", SuperCellPackageTypeArgument(superCellSubscriptionPackageCode))
            ),
            builder = SubscriptionScreen(
                finishActivity,
                openPrivacyPage,
                openTermsPage,
                subscriptionRouterNavController
            )
        )

        // Deep-link entry to subscription has its own graph with a separate start route. Links
        // matching the SubscriptionDeeplinks patterns land here, without the super-cell arguments.
        builder.navigation(
            startDestination = "subscription_destination_deeplink",
            route = "subscription_deeplink",
            deepLinks = SubscriptionDeeplinks.deeplinkPatterns,
            builder = SubscriptionDeeplinkContent(
                SubscribeClickAction(navigationActions, packageTypeFlow, hasSubscriptionFlow, hasPhoneNumberFlow)
            )
        )

        // Extra items are listed before page items, so a sign-in page among the extra items takes
        // precedence. find returns the first SIGN_IN page and falls back to Page.EMPTY. The route
        // carries a proceed_to_subscription query argument, whose argument definitions come from
        // LoginRoutes.
        val signInPage = (extraItems.map { it.page } + pageItems.map { it.page }).find { it.template == Page.Template.SIGN_IN } ?: Page.EMPTY
        builder.navigation(
            startDestination = "sign-in_destination",
            route = "sign-in?proceed_to_subscription={proceed_to_subscription}",
            arguments = LoginRoutes.navArguments,
            deepLinks = LoginRoutes.signInRouteSegments,
            builder = LoginNavGraphBuilder(
                page = signInPage,
                otpCallBack = OtpValidationNavigation(navigationActions),
                onClickSignInProvider = SubscriptionStateHandler(navigationActions, packageTypeFlow, hasSubscriptionFlow, hasPhoneNumberFlow, pagesFlow),
                popBackStack = UpPressRef(navigationActions),
                navigateToTermAndConditions = TermsAndConditionsAction(specialPages, navigationActions),
                navigateToPrivacyPolicy = PrivacyPageOpener(specialPages, navigationActions)
            )
        )
        // This repeats the sign-in lookup exactly, so the phone-number flow is built from the same
        // sign-in page. The graph declares no arguments and no deep links.
        val authPage = (extraItems.map { it.page } + pageItems.map { it.page }).find { it.template == Page.Template.SIGN_IN } ?: Page.EMPTY
        builder.navigation(
            startDestination = "collect-phoneNumber-destination",
            route = "collectPhoneNumber",
            arguments = emptyList(),
            deepLinks = emptyList(),
            builder = CollectPhoneNumberNavGraphBuilder(
                page = authPage,
                callBack = OtpRouteNavigator(navigationActions),
                keyListener = UpPressBinding(navigationActions),
                onNavigationToProviderPage = PackageSubscriptionRouter(navigationActions, hasSubscriptionFlow, hasPhoneNumberFlow, packageTypeFlow)
            )
        )

        // manage_subscription builds ActionButtonsContent inside the content lambda and invokes it
        // with the back stack entry. It is wired with a pop wrapper, a subscription-plan action
        // that reads the package, subscription and phone-number state, and a route navigator.
        builder.composable(
            route = "manage_subscription", content = {
                ActionButtonsContent(
                    popReference = PopReference(navigationActions),
                    popStack = SubscriptionPlanNavigator(navigationActions, packageTypeFlow, hasSubscriptionFlow, hasPhoneNumberFlow),
                    detailNavigate = SubscriptionPlanRouteNavigator(navigationActions)
                )(it)
            }
        )
        // The plan screen receives only a pop wrapper, so the only navigation wired to it here is
        // going back.
        builder.composable(
            route = "subscriptionPlanRoute", content = { PlanScreenContent(PopReferenceB(navigationActions))(it) }
        )
    }
}
