/*
 * Converts a flat set of 46 app settings to and from a serial format using hand-written
 * kotlinx.serialization logic. The data class holds every setting with a default. The nested
 * serializer object describes each setting as an optional element under a wire key, and for five
 * settings that key differs from the property name. Decoding starts from the same defaults and
 * overwrites only the elements the decoder reports. Encoding skips any setting still equal to its
 * default unless the encoder asks for defaults. For every setting, the element index, descriptor
 * entry, child serializer, decode branch and encode block must stay aligned at the same position.
 */
package app.control.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Every property has a default, so a partial payload still yields a complete object: strings fall
 * back to empty, and numbers and flags to fixed values such as ovpPageSize 25 and
 * timeoutForRefreshingHomepage 3600. The same literals are repeated as the starting vars in
 * deserialize and as the comparison values in serialize, so a changed default must be changed in
 * all three places.
 */
data class ControlMetadata(
    val appName: String = "",
    val ovpEndpointURL: String = "",
    val routesMapping: String = "",
    val mainMenuEntryId: String = "",
    val defaultLocale: String = "",
    val dictionaryEntryId: String = "",
    val landingPageEntryAnonymousId: String = "",
    val landingPageEntryId: String = "",
    val defaultThemeEntryId: String = "",
    val ovpPageSize: Int = 25,
    val searchInvokeTimeoutMillis: Long = 150L,
    val searchMinimumLetterThreshold: Int = 3,
    val imageResizerServiceUrl: String = "",
    val playbackContinueWatchingUpdateInterval: Int = 55,
    val continueWatchingProgressPercentage: Int = 95,
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val jumpTvAppKey: String = "",
    val jumpTvEndpointUrl: String = "",
    val googleImaCustomVast: String = "",
    val carouselDisplayLimit: Int = 15,
    val searchEnabled: Boolean = true,
    val recommendationsEnabled: Boolean = true,
    val middlewareServiceUrl: String = "",
    val countryCodes: String = "",
    val minRequiredVersionAndroid: String = "",
    val storeUrlAndroid: String = "",
    val favoritesServiceUrl: String = "",
    val deliveryRuleId: String = "",
    val timeoutForRefreshingHomepage: Int = 3600,
    val sideLoadCheckEnabled: Boolean = false,
    val sideLoadDialogDismissible: Boolean = true,
    val continueWatchingBaseUrl: String = "",
    val cuePointsFallback: String = "",
    val resendOTPTimer: Int = 3000,
    val specialPagesEntry: String = "",
    val timeDelayToShowSkipIntro:Int = 0,
    val skipIntroDisplayInterval:Int = 0,
    val skipnextcountdowntimer:Int = 0,
    val timedelaytoshowskipnextcountdowntimer:Int = 0,
    val androidSubscriptionPlansScreen: String = "",
    val androidSubscriptionPlansScreenV2: String = "",
    val blockVpnConnections: Boolean = false,
    val vpnErrorBarDisableAfter: Long = 20L,
    val enableSafeMode: Boolean = false,
    val customIntro: String = "",
) {
    // The opt-in is needed because the object implements an internal serialization interface and
    // builds its descriptor directly; this object is the single serializer instance that the
    // companion's serializer() returns.
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    object ControlMetadataSerializer : GeneratedSerializer<ControlMetadata> {
        /**
         * The descriptor is built once, when the object is initialized. Its serial name is a fixed
         * string that does not follow this class's package, and every element is marked optional,
         * so a decoder accepts input in which that key is absent.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("tv.accedo.elevate.data.control.model.ControlMetadata") {
                // children is indexed by element position, so entry n of childSerializers()
                // supplies the descriptor for element n; adding a setting means appending to both
                // lists at the same index.
                val children = childSerializers()
                element("appName", children[0].descriptor, isOptional = true)
                element("ovpEndpointURL", children[1].descriptor, isOptional = true)
                element("routesMapping", children[2].descriptor, isOptional = true)
                element("mainMenuEntryId", children[3].descriptor, isOptional = true)
                element("defaultLocale", children[4].descriptor, isOptional = true)
                // Wire key dictionary fills the property dictionaryEntryId; because key and
                // property name differ, renaming the property does not change the payload format.
                element("dictionary", children[5].descriptor, isOptional = true)
                element("landingPageEntryAnonymousId", children[6].descriptor, isOptional = true)
                element("landingPageEntryId", children[7].descriptor, isOptional = true)
                // Wire key defaultTheme maps to defaultThemeEntryId at index 8, again without the
                // EntryId suffix.
                element("defaultTheme", children[8].descriptor, isOptional = true)
                element("ovpPageSize", children[9].descriptor, isOptional = true)
                element("searchInvokeTimeoutMillis", children[10].descriptor, isOptional = true)
                element("searchMinimumLetterThreshold", children[11].descriptor, isOptional = true)
                element("imageResizerServiceUrl", children[12].descriptor, isOptional = true)
                element("playbackContinueWatchingUpdateInterval", children[13].descriptor, isOptional = true)
                element("continueWatchingProgressPercentage", children[14].descriptor, isOptional = true)
                element("brightcoveAccountId", children[15].descriptor, isOptional = true)
                element("brightcovePolicyKey", children[16].descriptor, isOptional = true)
                element("jumpTvAppKey", children[17].descriptor, isOptional = true)
                element("jumpTvEndpointUrl", children[18].descriptor, isOptional = true)
                element("googleImaCustomVast", children[19].descriptor, isOptional = true)
                element("carouselDisplayLimit", children[20].descriptor, isOptional = true)
                element("searchEnabled", children[21].descriptor, isOptional = true)
                element("recommendationsEnabled", children[22].descriptor, isOptional = true)
                element("middlewareServiceUrl", children[23].descriptor, isOptional = true)
                element("countryCodes", children[24].descriptor, isOptional = true)
                element("minRequiredVersionAndroid", children[25].descriptor, isOptional = true)
                element("storeUrlAndroid", children[26].descriptor, isOptional = true)
                element("favoritesServiceUrl", children[27].descriptor, isOptional = true)
                element("deliveryRuleId", children[28].descriptor, isOptional = true)
                element("timeoutForRefreshingHomepage", children[29].descriptor, isOptional = true)
                // Index 30 uses the key androidSideloadMessageActive for sideLoadCheckEnabled, and
                // index 31 uses androidSideloadMessageDismissible for sideLoadDialogDismissible.
                element("androidSideloadMessageActive", children[30].descriptor, isOptional = true)
                element("androidSideloadMessageDismissible", children[31].descriptor, isOptional = true)
                element("continueWatchingBaseUrl", children[32].descriptor, isOptional = true)
                element("cuePointsFallback", children[33].descriptor, isOptional = true)
                element("resendOTPTimer", children[34].descriptor, isOptional = true)
                element("specialPagesEntry", children[35].descriptor, isOptional = true)
                element("timeDelayToShowSkipIntro", children[36].descriptor, isOptional = true)
                element("skipIntroDisplayInterval", children[37].descriptor, isOptional = true)
                element("skipnextcountdowntimer", children[38].descriptor, isOptional = true)
                element("timedelaytoshowskipnextcountdowntimer", children[39].descriptor, isOptional = true)
                element("androidSubscriptionPlansScreen", children[40].descriptor, isOptional = true)
                element("androidSubscriptionPlansScreenV2", children[41].descriptor, isOptional = true)
                // The wire name here is the all-lowercase blockvpnconnections, while the property
                // is blockVpnConnections; payloads have to use the name as written in this
                // element.
                element("blockvpnconnections", children[42].descriptor, isOptional = true)
                element("vpnErrorBarDisableAfter", children[43].descriptor, isOptional = true)
                element("enableSafeMode", children[44].descriptor, isOptional = true)
                element("customIntro", children[45].descriptor, isOptional = true)
            }

        /**
         * The order here sets each element's value type: positions 10 and 43 are Long, the Int
         * positions pair with decodeIntElement and encodeIntElement, and the Boolean positions
         * pair with the Boolean calls. If this list disagrees with the typed calls in deserialize
         * or serialize, the descriptor advertises one kind while the code reads or writes another.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Long.serializer(),
            Int.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            Long.serializer(),
            Boolean.serializer(),
            String.serializer()
        )

        /**
         * Reads the structure element by element, in whatever order the decoder reports indexes,
         * which need not match declaration order, then builds the data class positionally.
         * Elements that never appear keep their default vars, and if an index is reported twice,
         * the later value overwrites the earlier one.
         */
        override fun deserialize(decoder: Decoder): ControlMetadata {
            // beginStructure is paired with endStructure below on the same reader; every element
            // read goes through this composite decoder, not the outer one.
            val reader = decoder.beginStructure(descriptor)
            reader.decodeSequentially()

            // These start values mirror the constructor defaults, so a payload containing only
            // appName decodes to that name plus every other default.
            var appName = ""
            var ovpEndpointURL = ""
            var routesMapping = ""
            var mainMenuEntryId = ""
            var defaultLocale = ""
            var dictionaryEntryId = ""
            var landingPageEntryAnonymousId = ""
            var landingPageEntryId = ""
            var defaultThemeEntryId = ""
            // Numeric fallbacks, such as ovpPageSize 25, searchInvokeTimeoutMillis 150 and
            // searchMinimumLetterThreshold 3, must equal the literal serialize compares against at
            // the same index; otherwise a value omitted on encode would decode to something else.
            var ovpPageSize = 25
            var searchInvokeTimeoutMillis = 150L
            var searchMinimumLetterThreshold = 3
            var imageResizerServiceUrl = ""
            var playbackContinueWatchingUpdateInterval = 55
            var continueWatchingProgressPercentage = 95
            var brightcoveAccountId = ""
            var brightcovePolicyKey = ""
            var jumpTvAppKey = ""
            var jumpTvEndpointUrl = ""
            var googleImaCustomVast = ""
            var carouselDisplayLimit = 15
            var searchEnabled = true
            var recommendationsEnabled = true
            var middlewareServiceUrl = ""
            var countryCodes = ""
            var minRequiredVersionAndroid = ""
            var storeUrlAndroid = ""
            var favoritesServiceUrl = ""
            var deliveryRuleId = ""
            var timeoutForRefreshingHomepage = 3600
            // The two sideload flags start from different defaults, false and true, and serialize
            // tests each one against its own default.
            var sideLoadCheckEnabled = false
            var sideLoadDialogDismissible = true
            var continueWatchingBaseUrl = ""
            var cuePointsFallback = ""
            var resendOTPTimer = 3000
            var specialPagesEntry = ""
            var timeDelayToShowSkipIntro = 0
            var skipIntroDisplayInterval = 0
            var skipnextcountdowntimer = 0
            var timedelaytoshowskipnextcountdowntimer = 0
            var androidSubscriptionPlansScreen = ""
            var androidSubscriptionPlansScreenV2 = ""
            // blockVpnConnections and enableSafeMode start false, so both stay off unless a
            // payload sets them to true.
            var blockVpnConnections = false
            var vpnErrorBarDisableAfter = 20L
            var enableSafeMode = false
            var customIntro = ""


            loop@ while (true) {
                // -1 is the decoder's "done" signal. Indexes 0 to 45 are the elements declared
                // above. Any other index throws SerializationException and aborts the whole decode.
                when (val tag = reader.decodeElementIndex(descriptor)) {
                    -1 -> break@loop
                    // Each branch calls the typed decode function that matches the child
                    // serializer at the same index; the index the decoder returns, not the key
                    // text, chooses the property.
                    0 -> appName = reader.decodeStringElement(descriptor, tag)
                    1 -> ovpEndpointURL = reader.decodeStringElement(descriptor, tag)
                    2 -> routesMapping = reader.decodeStringElement(descriptor, tag)
                    3 -> mainMenuEntryId = reader.decodeStringElement(descriptor, tag)
                    4 -> defaultLocale = reader.decodeStringElement(descriptor, tag)
                    5 -> dictionaryEntryId = reader.decodeStringElement(descriptor, tag)
                    6 -> landingPageEntryAnonymousId = reader.decodeStringElement(descriptor, tag)
                    7 -> landingPageEntryId = reader.decodeStringElement(descriptor, tag)
                    8 -> defaultThemeEntryId = reader.decodeStringElement(descriptor, tag)
                    9 -> ovpPageSize = reader.decodeIntElement(descriptor, tag)
                    // Index 10 uses decodeLongElement because both its child serializer and
                    // property are Long; index 43 does the same for vpnErrorBarDisableAfter.
                    10 -> searchInvokeTimeoutMillis = reader.decodeLongElement(descriptor, tag)
                    11 -> searchMinimumLetterThreshold = reader.decodeIntElement(descriptor, tag)
                    12 -> imageResizerServiceUrl = reader.decodeStringElement(descriptor, tag)
                    13 -> playbackContinueWatchingUpdateInterval = reader.decodeIntElement(descriptor, tag)
                    14 -> continueWatchingProgressPercentage = reader.decodeIntElement(descriptor, tag)
                    15 -> brightcoveAccountId = reader.decodeStringElement(descriptor, tag)
                    16 -> brightcovePolicyKey = reader.decodeStringElement(descriptor, tag)
                    17 -> jumpTvAppKey = reader.decodeStringElement(descriptor, tag)
                    18 -> jumpTvEndpointUrl = reader.decodeStringElement(descriptor, tag)
                    19 -> googleImaCustomVast = reader.decodeStringElement(descriptor, tag)
                    20 -> carouselDisplayLimit = reader.decodeIntElement(descriptor, tag)
                    21 -> searchEnabled = reader.decodeBooleanElement(descriptor, tag)
                    22 -> recommendationsEnabled = reader.decodeBooleanElement(descriptor, tag)
                    23 -> middlewareServiceUrl = reader.decodeStringElement(descriptor, tag)
                    24 -> countryCodes = reader.decodeStringElement(descriptor, tag)
                    25 -> minRequiredVersionAndroid = reader.decodeStringElement(descriptor, tag)
                    26 -> storeUrlAndroid = reader.decodeStringElement(descriptor, tag)
                    27 -> favoritesServiceUrl = reader.decodeStringElement(descriptor, tag)
                    28 -> deliveryRuleId = reader.decodeStringElement(descriptor, tag)
                    29 -> timeoutForRefreshingHomepage = reader.decodeIntElement(descriptor, tag)
                    // Index 30 corresponds to the key androidSideloadMessageActive, not to a key
                    // named after this property.
                    30 -> sideLoadCheckEnabled = reader.decodeBooleanElement(descriptor, tag)
                    31 -> sideLoadDialogDismissible = reader.decodeBooleanElement(descriptor, tag)
                    32 -> continueWatchingBaseUrl = reader.decodeStringElement(descriptor, tag)
                    33 -> cuePointsFallback = reader.decodeStringElement(descriptor, tag)
                    34 -> resendOTPTimer = reader.decodeIntElement(descriptor, tag)
                    35 -> specialPagesEntry = reader.decodeStringElement(descriptor, tag)
                    36 -> timeDelayToShowSkipIntro = reader.decodeIntElement(descriptor, tag)
                    37 -> skipIntroDisplayInterval = reader.decodeIntElement(descriptor, tag)
                    38 -> skipnextcountdowntimer = reader.decodeIntElement(descriptor, tag)
                    39 -> timedelaytoshowskipnextcountdowntimer = reader.decodeIntElement(descriptor, tag)
                    40 -> androidSubscriptionPlansScreen = reader.decodeStringElement(descriptor, tag)
                    41 -> androidSubscriptionPlansScreenV2 = reader.decodeStringElement(descriptor, tag)
                    42 -> blockVpnConnections = reader.decodeBooleanElement(descriptor, tag)
                    43 -> vpnErrorBarDisableAfter = reader.decodeLongElement(descriptor, tag)
                    44 -> enableSafeMode = reader.decodeBooleanElement(descriptor, tag)
                    45 -> customIntro = reader.decodeStringElement(descriptor, tag)

                    else -> throw SerializationException("An unknown field for index $tag")
                }
            }
            // Reached only after the decoder returns -1. An exception from the else branch or from
            // a typed decode leaves before this call, and no object is returned.
            reader.endStructure(descriptor)

            // The arguments are positional and must follow the constructor's parameter order
            // exactly. Swapping two of the same type, such as two Strings, would still compile and
            // would assign values to the wrong settings.
            return ControlMetadata(
                appName,
                ovpEndpointURL,
                routesMapping,
                mainMenuEntryId,
                defaultLocale,
                dictionaryEntryId,
                landingPageEntryAnonymousId,
                landingPageEntryId,
                defaultThemeEntryId,
                ovpPageSize,
                searchInvokeTimeoutMillis,
                searchMinimumLetterThreshold,
                imageResizerServiceUrl,
                playbackContinueWatchingUpdateInterval,
                continueWatchingProgressPercentage,
                brightcoveAccountId,
                brightcovePolicyKey,
                jumpTvAppKey,
                jumpTvEndpointUrl,
                googleImaCustomVast,
                carouselDisplayLimit,
                searchEnabled,
                recommendationsEnabled,
                middlewareServiceUrl,
                countryCodes,
                minRequiredVersionAndroid,
                storeUrlAndroid,
                favoritesServiceUrl,
                deliveryRuleId,
                timeoutForRefreshingHomepage,
                sideLoadCheckEnabled,
                sideLoadDialogDismissible,
                continueWatchingBaseUrl,
                cuePointsFallback,
                resendOTPTimer,
                specialPagesEntry,
                timeDelayToShowSkipIntro,
                skipIntroDisplayInterval,
                skipnextcountdowntimer,
                timedelaytoshowskipnextcountdowntimer,
                androidSubscriptionPlansScreen,
                androidSubscriptionPlansScreenV2,
                blockVpnConnections,
                vpnErrorBarDisableAfter,
                enableSafeMode,
                customIntro
            )
        }

        /**
         * Writes each setting only when it differs from its default, or when
         * shouldEncodeElementDefault returns true for that index, so an all-default object can
         * produce an empty structure. Because deserialize restores defaults for missing elements,
         * an omitted value decodes back to the same value.
         */
        override fun serialize(encoder: Encoder, value: ControlMetadata) {
            // All writes go through the composite encoder from beginStructure, in index order 0 to
            // 45.
            val output = encoder.beginStructure(descriptor)
            // Strings are written only when not empty: an appName of "" is skipped unless defaults
            // are requested, while "Demo" is written as element 0.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.appName != "") {
                output.encodeStringElement(descriptor, 0, value.appName)
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.ovpEndpointURL != "") {
                output.encodeStringElement(descriptor, 1, value.ovpEndpointURL)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.routesMapping != "") {
                output.encodeStringElement(descriptor, 2, value.routesMapping)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.mainMenuEntryId != "") {
                output.encodeStringElement(descriptor, 3, value.mainMenuEntryId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.defaultLocale != "") {
                output.encodeStringElement(descriptor, 4, value.defaultLocale)
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.dictionaryEntryId != "") {
                output.encodeStringElement(descriptor, 5, value.dictionaryEntryId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.landingPageEntryAnonymousId != "") {
                output.encodeStringElement(descriptor, 6, value.landingPageEntryAnonymousId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.landingPageEntryId != "") {
                output.encodeStringElement(descriptor, 7, value.landingPageEntryId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 8) || value.defaultThemeEntryId != "") {
                output.encodeStringElement(descriptor, 8, value.defaultThemeEntryId)
            }
            // An ovpPageSize of 25 is skipped under default settings; 30 fails the equality check
            // and is written as element 9.
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.ovpPageSize != 25) {
                output.encodeIntElement(descriptor, 9, value.ovpPageSize)
            }
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.searchInvokeTimeoutMillis != 150L) {
                output.encodeLongElement(descriptor, 10, value.searchInvokeTimeoutMillis)
            }
            if (output.shouldEncodeElementDefault(descriptor, 11) || value.searchMinimumLetterThreshold != 3) {
                output.encodeIntElement(descriptor, 11, value.searchMinimumLetterThreshold)
            }
            if (output.shouldEncodeElementDefault(descriptor, 12) || value.imageResizerServiceUrl != "") {
                output.encodeStringElement(descriptor, 12, value.imageResizerServiceUrl)
            }
            if (output.shouldEncodeElementDefault(descriptor, 13) || value.playbackContinueWatchingUpdateInterval != 55) {
                output.encodeIntElement(descriptor, 13, value.playbackContinueWatchingUpdateInterval)
            }
            if (output.shouldEncodeElementDefault(descriptor, 14) || value.continueWatchingProgressPercentage != 95) {
                output.encodeIntElement(descriptor, 14, value.continueWatchingProgressPercentage)
            }
            if (output.shouldEncodeElementDefault(descriptor, 15) || value.brightcoveAccountId != "") {
                output.encodeStringElement(descriptor, 15, value.brightcoveAccountId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 16) || value.brightcovePolicyKey != "") {
                output.encodeStringElement(descriptor, 16, value.brightcovePolicyKey)
            }
            if (output.shouldEncodeElementDefault(descriptor, 17) || value.jumpTvAppKey != "") {
                output.encodeStringElement(descriptor, 17, value.jumpTvAppKey)
            }
            if (output.shouldEncodeElementDefault(descriptor, 18) || value.jumpTvEndpointUrl != "") {
                output.encodeStringElement(descriptor, 18, value.jumpTvEndpointUrl)
            }
            if (output.shouldEncodeElementDefault(descriptor, 19) || value.googleImaCustomVast != "") {
                output.encodeStringElement(descriptor, 19, value.googleImaCustomVast)
            }
            if (output.shouldEncodeElementDefault(descriptor, 20) || value.carouselDisplayLimit != 15) {
                output.encodeIntElement(descriptor, 20, value.carouselDisplayLimit)
            }
            // Boolean checks follow each default: searchEnabled defaults to true, so only false is
            // written. When it is true the element is omitted, and decoding restores true.
            if (output.shouldEncodeElementDefault(descriptor, 21) || !value.searchEnabled) {
                output.encodeBooleanElement(descriptor, 21, value.searchEnabled)
            }
            if (output.shouldEncodeElementDefault(descriptor, 22) || !value.recommendationsEnabled) {
                output.encodeBooleanElement(descriptor, 22, value.recommendationsEnabled)
            }
            if (output.shouldEncodeElementDefault(descriptor, 23) || value.middlewareServiceUrl != "") {
                output.encodeStringElement(descriptor, 23, value.middlewareServiceUrl)
            }
            if (output.shouldEncodeElementDefault(descriptor, 24) || value.countryCodes != "") {
                output.encodeStringElement(descriptor, 24, value.countryCodes)
            }
            if (output.shouldEncodeElementDefault(descriptor, 25) || value.minRequiredVersionAndroid != "") {
                output.encodeStringElement(descriptor, 25, value.minRequiredVersionAndroid)
            }
            if (output.shouldEncodeElementDefault(descriptor, 26) || value.storeUrlAndroid != "") {
                output.encodeStringElement(descriptor, 26, value.storeUrlAndroid)
            }
            if (output.shouldEncodeElementDefault(descriptor, 27) || value.favoritesServiceUrl != "") {
                output.encodeStringElement(descriptor, 27, value.favoritesServiceUrl)
            }
            if (output.shouldEncodeElementDefault(descriptor, 28) || value.deliveryRuleId != "") {
                output.encodeStringElement(descriptor, 28, value.deliveryRuleId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 29) || value.timeoutForRefreshingHomepage != 3600) {
                output.encodeIntElement(descriptor, 29, value.timeoutForRefreshingHomepage)
            }
            // sideLoadCheckEnabled defaults to false, so the test is the value itself: true is
            // written under the key androidSideloadMessageActive, and false is omitted.
            if (output.shouldEncodeElementDefault(descriptor, 30) || value.sideLoadCheckEnabled) {
                output.encodeBooleanElement(descriptor, 30, value.sideLoadCheckEnabled)
            }
            // sideLoadDialogDismissible defaults to true, hence the negation: only false is
            // written.
            if (output.shouldEncodeElementDefault(descriptor, 31) || !value.sideLoadDialogDismissible) {
                output.encodeBooleanElement(descriptor, 31, value.sideLoadDialogDismissible)
            }
            if (output.shouldEncodeElementDefault(descriptor, 32) || value.continueWatchingBaseUrl != "") {
                output.encodeStringElement(descriptor, 32, value.continueWatchingBaseUrl)
            }
            if (output.shouldEncodeElementDefault(descriptor, 33) || value.cuePointsFallback != "") {
                output.encodeStringElement(descriptor, 33, value.cuePointsFallback)
            }
            if (output.shouldEncodeElementDefault(descriptor, 34) || value.resendOTPTimer != 3000) {
                output.encodeIntElement(descriptor, 34, value.resendOTPTimer)
            }
            if (output.shouldEncodeElementDefault(descriptor, 35) || value.specialPagesEntry != "") {
                output.encodeStringElement(descriptor, 35, value.specialPagesEntry)
            }
            if (output.shouldEncodeElementDefault(descriptor, 36) || value.timeDelayToShowSkipIntro != 0) {
                output.encodeIntElement(descriptor, 36, value.timeDelayToShowSkipIntro)
            }
            if (output.shouldEncodeElementDefault(descriptor, 37) || value.skipIntroDisplayInterval != 0) {
                output.encodeIntElement(descriptor, 37, value.skipIntroDisplayInterval)
            }
            if (output.shouldEncodeElementDefault(descriptor, 38) || value.skipnextcountdowntimer != 0) {
                output.encodeIntElement(descriptor, 38, value.skipnextcountdowntimer)
            }
            if (output.shouldEncodeElementDefault(descriptor, 39) || value.timedelaytoshowskipnextcountdowntimer != 0) {
                output.encodeIntElement(descriptor, 39, value.timedelaytoshowskipnextcountdowntimer)
            }
            if (output.shouldEncodeElementDefault(descriptor, 40) || value.androidSubscriptionPlansScreen != "") {
                output.encodeStringElement(descriptor, 40, value.androidSubscriptionPlansScreen)
            }
            if (output.shouldEncodeElementDefault(descriptor, 41) || value.androidSubscriptionPlansScreenV2 != "") {
                output.encodeStringElement(descriptor, 41, value.androidSubscriptionPlansScreenV2)
            }
            // Same pattern as index 30: blockVpnConnections is written only when true, under the
            // lowercase key.
            if (output.shouldEncodeElementDefault(descriptor, 42) || value.blockVpnConnections) {
                output.encodeBooleanElement(descriptor, 42, value.blockVpnConnections)
            }
            // Compared against the Long literal 20L to match the Long property; 20 is omitted, and
            // any other value, such as 60, is written with encodeLongElement.
            if (output.shouldEncodeElementDefault(descriptor, 43) || value.vpnErrorBarDisableAfter != 20L) {
                output.encodeLongElement(descriptor, 43, value.vpnErrorBarDisableAfter)
            }
            if (output.shouldEncodeElementDefault(descriptor, 44) || value.enableSafeMode) {
                output.encodeBooleanElement(descriptor, 44, value.enableSafeMode)
            }
            // customIntro is the last element, at index 45. A new setting would take index 46 in
            // the descriptor, childSerializers, deserialize, the constructor call and here.
            if (output.shouldEncodeElementDefault(descriptor, 45) || value.customIntro != "") {
                output.encodeStringElement(descriptor, 45, value.customIntro)

            }

            // Must run after every element write so the composite encoder can finish the structure
            // it began.
            output.endStructure(descriptor)
        }

        /**
         * Empty because ControlMetadata has no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    }

    companion object {
        /**
         * Returns the shared object, so callers pass it to a format explicitly, for example
         * Json.decodeFromString(ControlMetadata.serializer(), text).
         */
        fun serializer(): KSerializer<ControlMetadata> = ControlMetadataSerializer
    }
}
