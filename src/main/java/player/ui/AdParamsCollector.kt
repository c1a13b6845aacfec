/*
 * Builds an ad tag URL for each media asset it receives from upstream. Each emit fills the
 * placeholders in the view model's custom VAST template with asset metadata and app and device
 * values. It writes the URL and a premium-content flag into the UI state. Only after that update
 * does it emit Unit downstream. A null asset still produces a URL, with empty strings or fallback
 * values in place of the asset fields.
 */
package player.ui

import android.content.Context
import android.net.Uri
import app.datastore.write.UserPreferencesDataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import kotlin.random.Random
import kotlin.random.nextInt

internal class AdParamsCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: BrightcoveViewModel,
    private val context: Context,
) : FlowCollector<MediaAsset?> {

    override suspend fun emit(value: MediaAsset?) {
        // update reruns this lambda if the state changes at the same time. Everything here,
        // including the random draw, may then run more than once per emit, and only the last run's
        // result is stored.
        viewModel.uiState.update { state ->
            val asset = value
            val appName = context.packageName
            // Only episodes supply an episode number and show title; any other asset, or null,
            // gets empty strings for both.
            val episodeNumber = if (asset is Episode) asset.episodeNumber.toString() else ""
            val series = if (asset is Episode) asset.showTitle else ""
            // comma-separated; a comma is only added after a non-empty prefix
            val genre: String = asset?.genres?.let { genres ->
                var joined = ""
                for (item in genres) {
                    joined = (if (joined.isNotEmpty()) "$joined," else joined) + item.name
                }
                joined
            } ?: ""
            // This uses the same joining rule as genre: ratings PG and 13 give PG,13, which
            // Uri.encode later turns into PG%2C13.
            val parentalRating =
                asset?.parentalRatings?.let { ratings ->
                    var joined = ""
                    for (parental in ratings) {
                        if (joined.isNotEmpty()) {
                            joined = "$joined,"
                        }
                        joined += parental.rating
                    }
                    joined
                }
                    ?: ""

            // A missing template becomes an empty string, so every replace below changes nothing
            // and adTagUrl ends up empty. The random value lies in 0..Int.MAX_VALUE inclusive.
            var gncValue = viewModel.imaCustomVast.orEmpty().replace(
                "{random}",
                Random.Default.nextInt(0..Int.MAX_VALUE)
                    .toString(),
            )

            // Each replace swaps every occurrence of its token in the previous result. Free-text
            // values go through Uri.encode, while ids, flags and the muid are inserted as they
            // are.
            gncValue = gncValue.replace(
                "{mediainfo.description}",
                Uri.encode(asset?.description ?: ""),
            )

            // With no asset this inserts the text null, because toString is called on a null
            // duration.
            gncValue = gncValue.replace("{player.duration}", asset?.duration.toString())
            gncValue = gncValue.replace("{mediainfo.id}", asset?.id ?: "")
            gncValue = gncValue.replace("{DNT}", "1")
            gncValue = gncValue.replace("{APP_BUNDLE}", appName)
            gncValue = gncValue.replace("{USER_AGENT}", Uri.encode(viewModel.deviceInfo.userAgent))
            gncValue = gncValue.replace("{AUTOPLAY}", "1")
            gncValue = gncValue.replace("{APP_STORE_URL}", Uri.encode(viewModel.storeUrlAndroid.orEmpty()))
            gncValue = gncValue.replace("{PLACEMENT}", "1")
            gncValue = gncValue.replace("{CONTENT_ID}", asset?.id ?: "")
            gncValue = gncValue.replace("{CONTENT_EPISODE}", episodeNumber)
            gncValue = gncValue.replace("{CONTENT_SERIES}", Uri.encode(series))
            gncValue = gncValue.replace("{CONTENT_GENRE}", Uri.encode(genre))
            gncValue = gncValue.replace("{CONTENT_LIVESTREAM}", "0")
            gncValue = gncValue.replace("{RATING}", Uri.encode(parentalRating))
            // The muid is read from the preferences.
            gncValue = gncValue.replace(
                "{content_custom_3_param}",
                viewModel.preferences.getMuid(),
            )

            // When the title is null, the {CONTENT_TITLE} token stays in the URL unchanged.
            val title = asset?.title
            if (title != null) {
                gncValue = gncValue.replace("{CONTENT_TITLE}", Uri.encode(title))
            }

            // isStarzplayContent is false when there is no asset or no premium content type.
            state.copy(adTagUrl = gncValue, isStarzplayContent = asset?.premiumContentType?.starzPlay ?: false)
        }

        // Emitted after the update, so downstream sees the new adTagUrl.
        collector.emit(Unit)
    }
}
