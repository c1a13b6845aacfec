/*
 * Holds the application's settings as one serializable data class, with a default for every field
 * except resendOTPTimer. The derived searchResultsPageSize follows ovpPageSize, and the
 * companion's EMPTY gives a ready instance when no settings are at hand.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.login.CountryCode

/**
 * With kotlinx.serialization, any field with a default may be missing from the input and takes its
 * default. resendOTPTimer has no default, so input without it fails to decode. Some defaults are
 * worked out, as timeoutForRefreshingHomepage, which is 60 * 60 = 3600.
 */
@Serializable
data class ApplicationConfiguration(
    val appName: String = "",
    val ovpPageSize: Int = 25,
    val searchMinimumLetterThreshold: Int = 3,
    val searchInvokeTimeoutMillis: Long = 150,
    val imageResizerServiceUrl: String = "",
    val playbackContinueWatchingUpdateInterval: Int = 55,
    val continueWatchingProgressPercentage: Int = 95,
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val jumpTvAppKey: String = "",
    val jumpTvEndpointUrl: String = "",
    val ovpEndpoint: String = "",
    val colorPalette: Map<String, Int> = mapOf(),
    val availableLocales: List<LocaleData> = listOf(),
    val startingPageId: String = "",
    val startingPageLoggedInId: String = "",
    val topNavigationRoutes: List<TopNavigationMenu> = emptyList(),
    val localization: Localization = Localization.EMPTY,
    val subNavigationRoutes: List<SubNavigationRoute> = emptyList(),
    val playbackBookmarkUpdateInterval: Long = 15,
    val googleImaCustomVast: String = "",
    val carouselDisplayLimit: Int = 15,
    val searchEnabled: Boolean = true,
    val recommendationsEnabled: Boolean = true,
    val middlewareServiceUrl: String = "",
    val countryDataList: List<CountryCode> = emptyList(),
    val minRequiredVersionAndroid: String = "",
    val storeUrlAndroid: String = "",
    val favoritesServiceUrl: String = "",
    val deliveryRuleId: String = "",
    val timeoutForRefreshingHomepage: Int = 60 * 60,
    val sideLoadCheckEnabled: Boolean = false,
    val sideLoadDialogDismissible: Boolean = true,
    val continueWatchingBaseUrl: String = "",
    val resendOTPTimer: Int,
    val specialPagesEntries: SpecialPagesEntries = SpecialPagesEntries(),
    val timeDelayToShowSkipIntro: Int = 0,
    val skipIntroDisplayInterval: Int = 0,
    val skipNextEpisodeCountdownTimer: Int = 0,
    val skipNextEpisodeCountDownDelay: Int = 0,
    val cuePointsFallback: String = "",
    val androidSubscriptionPlansScreen: SubscriptionOptions = SubscriptionOptions(),
    val androidSubscriptionPlansScreenV2: SubscriptionOptions = SubscriptionOptions(),
    val blockVpnConnections: Boolean = false,
    val vpnErrorBarDisableAfter: Long = 10,
    val enableSafeMode: Boolean = false,
    val introAsset: IntroAsset = IntroAsset()
) {
    /** Search pages are read from the catalogue in its one page size. */
    val searchResultsPageSize: Int get() = ovpPageSize

    companion object {
        /**
         * Only resendOTPTimer must be passed, here 600, and every other field keeps its default.
         * Because this is a data class, EMPTY compares equal to any instance whose fields all have
         * the same values.
         */
        val EMPTY = ApplicationConfiguration(
            resendOTPTimer = 600
        )
    }
}
