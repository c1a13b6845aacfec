/*
 * Lays out a details page by filling DetailsScreen's slots, with an early switch to an error view.
 * The action list becomes a wrapping row with one button per action, and each button reports
 * through onActionClick. A Play action first reports onFirstStartWatch with the user's package,
 * the premium type and the title. Text sections with an empty string take no room.
 */
package app.programdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.ui.components.BackButton
import app.ui.components.ErrorView
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import app.ui.components.TopBar
import app.ui.subscription.DetailsScreen
import app.ui.subscription.ImageHeaderSection
import localization.localizedString
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import tv.app1001.android.R

/**
 * The details page shared by the movie and program screens: header image with the watched
 * progress, title, info line, the action buttons, the text sections and the screen's own
 * [content] beside them. On error only the retry view is shown.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DetailsScreenTemplate(
    onNavUp: () -> Unit,
    onRetry: () -> Unit,
    onRefresh: (() -> Unit)?,
    onBack: (() -> Unit)?,
    hasError: Boolean = false,
    isLoading: Boolean,
    isRefreshing: Boolean,
    colorsMap: Map<String, Int>,
    banner: Image,
    watchedProgress: Float,
    logo: @Composable BoxScope.() -> Unit = {},
    title: String,
    titleInfo: String,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    description: String,
    descriptionInfo: String,
    secondaryInfo: String,
    country: String,
    originInfo: String,
    additionalInfo: String,
    content: @Composable () -> Unit,
    premiumContentType: PremiumContentType,
    onFirstStartWatch: (PackageType, PremiumContentType, String) -> Unit,
    userSubscriptionType: PackageType,
    id: String,
    isDownloadOnMobileData: Boolean = false,
) {
    // Runs the optional onBack first and then onNavUp; a null onBack only navigates up.
    val goBack = {
        onBack?.invoke()
        onNavUp()
    }
    // hasError overrides loading: no header, text or buttons are composed, only the error view
    // wired to onRetry.
    if (hasError) {
        ErrorView(title = localizedString(R.string.error_no_backend), onRetry = onRetry)
        // When hasError turns false, the next recomposition runs past this point and builds the
        // full page.
        return
    }
    // The header shows its placeholder while either isLoading or isRefreshing is true, so a
    // refresh of an already-loaded page shows the placeholder again.
    DetailsScreen(
        topBar = {
            TopBar(navigationIcon = { BackButton(onClick = goBack) })
        },
        headerImage = {
            ImageHeaderSection(
                image = banner,
                description = title,
                progress = watchedProgress,
                showPlaceholder = isLoading || isRefreshing,
                content = logo,
            )
        },
        title = { DetailsText(title, fontSize = 22) },
        info = { DetailsText(titleInfo) },
        buttons = {
            // The buttons wrap onto further lines where the column is too narrow for all of them.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Adds one button per action, in list order. An empty list still leaves the padded
                // row.
                actions.forEach { action ->
                    DetailsActionButton(action) {
                        // A play started from the details page counts for the first-watch event.
                        if (action is Action.Play) {
                            // Reported before the action is handled, using the package type the
                            // caller passed in.
                            onFirstStartWatch(userSubscriptionType, premiumContentType, title)
                        }
                        // Every action ends here, Play included.
                        onActionClick(action)
                    }
                }
            }
        },
        description = { DetailsText(description) },
        director = { DetailsText(descriptionInfo) },
        producer = { DetailsText(secondaryInfo) },
        country = { DetailsText(country) },
        provider = { DetailsText(originInfo) },
        cast = { DetailsText(additionalInfo) },
        dynamicContent = content,
    )
}

/** One text section of the details column; an empty text takes no room. */
@Composable
private fun DetailsText(text: String, fontSize: Int = 14) {
    // An empty text composes nothing, padding included. For example, a title with no country
    // leaves no gap in the column.
    if (text.isNotEmpty()) {
        // Text is cut with an ellipsis after six lines. The title uses 22 sp and every other
        // section uses the 14 sp default.
        Text(
            text = text,
            color = LocalAppColors.current.text,
            fontSize = fontSize.sp,
            maxLines = 6,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        )
    }
}

/** The button of one action: play and its kin filled, the others outlined. */
@Composable
private fun DetailsActionButton(action: Action, onClick: () -> Unit) {
    // RestrictedContentPlay, Subscribe and Login are matched by equality. The other cases are
    // matched by type so their fields can be read.
    when (action) {
        is Action.Play -> PrimaryButton(text = localizedString(R.string.play), enabled = action.isEnabled, onClick = onClick)
        is Action.PlayTrailer -> SecondaryButton(text = localizedString(R.string.trailer), onClick = onClick)
        is Action.ExternalContentPlay -> PrimaryButton(text = localizedString(R.string.play), onClick = onClick)
        // Unlike Action.Play, which passes its isEnabled flag to the button, these two play
        // buttons are always enabled.
        Action.RestrictedContentPlay -> PrimaryButton(text = localizedString(R.string.play), onClick = onClick)
        Action.Subscribe -> PrimaryButton(text = localizedString(R.string.subscribe), onClick = onClick)
        // The login and subscribe buttons only label the action; what happens next is up to
        // onActionClick.
        Action.Login -> PrimaryButton(text = localizedString(R.string.login), onClick = onClick)
        is Action.Favorite -> SecondaryButton(
            text = localizedString(if (action.isFavorite) R.string.addedToWatchlist else R.string.watchlist),
            onClick = onClick,
        )
        is Action.Download -> SecondaryButton(text = localizedString(R.string.download), onClick = onClick)
        is Action.Share -> SecondaryButton(text = localizedString(R.string.share), onClick = onClick)
    }
}
