/*
 * Assembles the app's runtime configuration from the stored control metadata and the content
 * entries that metadata points to, and falls back to the cached configuration when assembly
 * throws. Metadata is read first, then the locale is settled, because every content request
 * carries that locale. Theme, dictionary, routes and main menu then load concurrently while the
 * landing page, special pages, subscription screen, intro asset and country codes are fetched or
 * parsed in sequence. Every result is copied into one ApplicationConfiguration, which is written
 * to the configuration cache before being returned.
 */
package app.config

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.control.model.ControlMetadata
import app.datastore.write.AppConfigCacheUpdate
import app.datastore.write.SetLocaleCode
import app.datastore.write.UserPreferencesDataSource
import serialization.JsonProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import model.RecordState
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.EntitledPage
import tv.accedo.elevate.domain.model.cms.IntroAsset
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.domain.model.login.CountryCodeList

/**
 * Builds an [ApplicationConfiguration] from the control metadata and the CMS entries it points to,
 * fetching theme, localization, routes and menus in parallel.
 *
 * On any failure the cached configuration is returned instead.
 */
internal class ApplicationConfigFetcher(
    private val repository: AccedoControlRepositoryImpl,
) {

    /**
     * Shared serializer used for every decode below, including the JSON held as strings inside the
     * metadata.
     */
    private val json = JsonProvider.json

    /**
     * Child fetches run inside this scope, so the function returns only after all of them have
     * finished.
     */
    suspend fun fetchApplicationConfiguration(): ApplicationConfiguration = coroutineScope {
        try {
            // A failed metadata load does not abort: a default ControlMetadata is used, so later
            // requests run with its default entry ids.
            val controlMetadata = repository.loadConfigurationState().getOrDefault(ControlMetadata())

            // A state source that is not a UserPreferencesDataSource makes this cast throw, which
            // ends in the cached-configuration fallback.
            val settings = repository.stateSource as UserPreferencesDataSource
            val localeInDataStore = settings.localeCodeFlow.first()
            // An empty stored locale means none was chosen yet, so the metadata's default locale
            // is saved for later runs.
            if (localeInDataStore.isEmpty()) {
                settings.dataStore.edit(SetLocaleCode(controlMetadata.defaultLocale, null) as suspend (MutablePreferences) -> Unit)
            }
            // The stored locale wins; the default one is used only when none was stored yet
            val locale = if (localeInDataStore.isEmpty()) controlMetadata.defaultLocale else localeInDataStore

            // Fetched before the concurrent group; a failed result becomes an empty list rather
            // than an error.
            val supportedLocales = repository.fetchLocales().getOrNull() ?: emptyList()

            // One RecordState carries the settled locale into all five content requests, so theme,
            // dictionary, routes, menu and landing page share a language.
            val recordState = RecordState(locale)

            // Each concurrent fetch turns a failed result into an empty value, such as an empty
            // map, Localization.EMPTY or an empty list.
            val themeDeferred = async {
                repository.fetchTheme(controlMetadata.defaultThemeEntryId, recordState).getOrNull() ?: emptyMap()
            }
            val localizationDeferred = async {
                repository.fetchLocalization(controlMetadata.dictionaryEntryId, recordState).getOrNull() ?: Localization.EMPTY
            }
            val routesDeferred = async {
                repository.fetchRoutes(controlMetadata.routesMapping, recordState).getOrNull() ?: emptyList()
            }
            val navigationDeferred = async {
                repository.fetchMenu(controlMetadata.mainMenuEntryId, recordState).getOrNull() ?: emptyList()
            }

            // Loaded on the current coroutine while the four requests above are in flight; a
            // failure gives Page.EMPTY.
            val landingPage = repository.getPage(controlMetadata.landingPageEntryId, recordState).getOrNull() ?: Page.EMPTY
            // Awaited here because the menu is rewritten using the landing page just loaded.
            val topNavigationMenu = navigationDeferred.await().let { rawNavigationMenu ->
                if (landingPage != Page.EMPTY) {
                    rawNavigationMenu.map {
                        // The menu item whose page id matches the anonymous landing id gets the
                        // logged-in landing page attached as its entitledPage; other items are
                        // unchanged. If the landing page is Page.EMPTY, the menu is kept exactly
                        // as fetched.
                        if (it.page.id == controlMetadata.landingPageEntryAnonymousId) {
                            it.copy(page = it.page.copy(entitledPage = EntitledPage(
                                id = landingPage.id,
                                title = landingPage.title,
                                template = landingPage.template,
                                contentText = landingPage.contentText,
                                containerList = landingPage.containerList,
                                colorsMap = landingPage.colorsMap,
                            )))
                        } else it
                    }
                } else {
                    rawNavigationMenu
                }
            }

            // Unlike the fetches above, this request has no fallback: a failed call or a response
            // that is not a JSON object throws, and the catch below returns the cache.
            val specialPagesEntries = json.decodeFromJsonElement(
                SpecialPagesEntries.serializer(),
                repository.accedoOnePublishService.getEntryById(repository.context, controlMetadata.specialPagesEntry, null).jsonObject,
            )

            // The metadata holds the screen as a JSON string, so it is first parsed into a
            // JsonElement and then decoded; a parse error also leads to the cache fallback.
            val androidSubscriptionPlansScreen = json.decodeFromJsonElement(SubscriptionOptions.serializer(), json.decodeFromString(JsonElement.serializer(), controlMetadata.androidSubscriptionPlansScreenV2))

            // The intro asset is likewise decoded straight from a JSON string in the metadata,
            // with no default value on failure.
            val introAsset = json.decodeFromString(IntroAsset.serializer(), controlMetadata.customIntro)

            // Awaited only after the sequential work, so these three fetches overlap with it.
            val localization = localizationDeferred.await()
            val routes = routesDeferred.await()
            val themes = themeDeferred.await()

            // The metadata stores the codes as a bare JSON array string, so it is placed as the
            // value of list in an object and decoded as CountryCodeList. For example, the value
            // [a, b] becomes {list:[a, b]} before .list is read.
            val countryCodes = json.decodeFromString(CountryCodeList.serializer(), "{list:${controlMetadata.countryCodes}}").list

            // The same decoded subscription screen fills both subscription fields, and
            // timeoutForRefreshingHomepage is multiplied by 1000, so a value of 30 becomes 30000.
            return@coroutineScope ApplicationConfiguration(
                appName = controlMetadata.appName,
                ovpPageSize = controlMetadata.ovpPageSize,
                searchMinimumLetterThreshold = controlMetadata.searchMinimumLetterThreshold,
                searchInvokeTimeoutMillis = controlMetadata.searchInvokeTimeoutMillis,
                imageResizerServiceUrl = controlMetadata.imageResizerServiceUrl,
                playbackContinueWatchingUpdateInterval = controlMetadata.playbackContinueWatchingUpdateInterval,
                continueWatchingProgressPercentage = controlMetadata.continueWatchingProgressPercentage,
                brightcoveAccountId = controlMetadata.brightcoveAccountId,
                brightcovePolicyKey = controlMetadata.brightcovePolicyKey,
                jumpTvAppKey = controlMetadata.jumpTvAppKey,
                jumpTvEndpointUrl = controlMetadata.jumpTvEndpointUrl,
                ovpEndpoint = controlMetadata.ovpEndpointURL,
                colorPalette = themes,
                availableLocales = supportedLocales,
                startingPageId = controlMetadata.landingPageEntryAnonymousId,
                startingPageLoggedInId = controlMetadata.landingPageEntryId,
                topNavigationRoutes = topNavigationMenu,
                localization = localization,
                subNavigationRoutes = routes,
                googleImaCustomVast = controlMetadata.googleImaCustomVast,
                carouselDisplayLimit = controlMetadata.carouselDisplayLimit,
                searchEnabled = controlMetadata.searchEnabled,
                recommendationsEnabled = controlMetadata.recommendationsEnabled,
                middlewareServiceUrl = controlMetadata.middlewareServiceUrl,
                countryDataList = countryCodes,
                minRequiredVersionAndroid = controlMetadata.minRequiredVersionAndroid,
                storeUrlAndroid = controlMetadata.storeUrlAndroid,
                favoritesServiceUrl = controlMetadata.favoritesServiceUrl,
                deliveryRuleId = controlMetadata.deliveryRuleId,
                timeoutForRefreshingHomepage = (controlMetadata.timeoutForRefreshingHomepage * 1000),
                sideLoadCheckEnabled = controlMetadata.sideLoadCheckEnabled,
                sideLoadDialogDismissible = controlMetadata.sideLoadDialogDismissible,
                continueWatchingBaseUrl = controlMetadata.continueWatchingBaseUrl,
                resendOTPTimer = controlMetadata.resendOTPTimer,
                specialPagesEntries = specialPagesEntries,
                timeDelayToShowSkipIntro = controlMetadata.timeDelayToShowSkipIntro,
                skipIntroDisplayInterval = controlMetadata.skipIntroDisplayInterval,
                skipNextEpisodeCountdownTimer = controlMetadata.skipnextcountdowntimer,
                skipNextEpisodeCountDownDelay = controlMetadata.timedelaytoshowskipnextcountdowntimer,
                cuePointsFallback = controlMetadata.cuePointsFallback,
                androidSubscriptionPlansScreen = androidSubscriptionPlansScreen,
                androidSubscriptionPlansScreenV2 = androidSubscriptionPlansScreen,
                blockVpnConnections = controlMetadata.blockVpnConnections,
                vpnErrorBarDisableAfter = controlMetadata.vpnErrorBarDisableAfter,
                enableSafeMode = controlMetadata.enableSafeMode,
                introAsset = introAsset,
            ).also {
                val source = repository.applicationConfigurationDataSource
                // The freshly built configuration is written to the cache store before being
                // returned, which gives later calls something to fall back on.
                source.store.updateData(AppConfigCacheUpdate(it, null) as suspend (ApplicationConfiguration) -> ApplicationConfiguration)
            }
        } catch (e: Throwable) {
            // Any exception thrown above, including the unguarded decodes, returns the value
            // currently held in the data source's configFlow.
            return@coroutineScope repository.applicationConfigurationDataSource.configFlow.value
        }
    }
}
