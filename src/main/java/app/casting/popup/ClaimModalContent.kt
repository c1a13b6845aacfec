/*
 * Builds the body of the claim dialog from a claimable flag and an optional package type. In the
 * claimable state it shows a package-specific description and a claim button. Otherwise it shows
 * an upgrade description, a button labelled for Supercell and an extra remind-later button. The
 * instance holds its inputs as constructor values and draws them when invoked as a composable. The
 * caller supplies callbacks for claiming, reminding later and closing, and owns any state they
 * change.
 */
package app.casting.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import app.theme.LocalAppColors
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R

/**
 * The class only stores its values, so a new instance is needed to show different inputs.
 * changedFlags is kept but not read in the shown code.
 */
class ClaimModalContent(
    private val claimable: Boolean,
    private val packageType: PackageType?,
    private val onClaim: () -> Unit,
    private val changedFlags: Int,
    private val onRemindLater: () -> Unit,
    private val onClose: () -> Unit
) {

    /**
     * Being an operator invoke, an instance is called like a function, for example content(), from
     * inside a composition.
     */
    @Composable
    operator fun invoke() {
        // Resolved once so that all three package-specific descriptions can take it as their
        // format argument.
        val supercellTitle = stringResource(id = R.string.supercell)
        // The content fills the width with 16dp padding, and its children are spaced 24dp apart
        // vertically and centred horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // SpaceBetween pushes the title to the start and the close button to the end. The
            // title's 8dp end padding keeps long titles off the icon.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.claimingModalTitle),
                    color = LocalAppColors.current.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(end = 8.dp),
                )

                // Closing goes only through onClose, which is separate from the claim and
                // remind-later callbacks.
                IconButton(onClick = onClose) {
                    ClaimComposables.closeIconContent()
                }
            }

            // The description depends on both claimable and packageType, so it is chosen inside an
            // expression rather than by separate Text calls.
            Text(
                text = if (claimable) {
                    // For example, claimable true with Sport gives sportClaimingModalDescription
                    // with the Supercell title filled in. A null packageType, or any type not
                    // listed, such as Free, falls through to the generic description.
                    when (packageType) {
                        PackageType.Entertainment -> stringResource(
                            id = R.string.entertainmentClaimingModalDescription,
                            supercellTitle
                        )
                        PackageType.Sport -> stringResource(
                            id = R.string.sportClaimingModalDescription,
                            supercellTitle
                        )
                        PackageType.Ultimate -> stringResource(
                            id = R.string.ultimateClaimingModalDescription,
                            supercellTitle
                        )
                        else -> stringResource(id = R.string.claimingModalDescription)
                    }
                } else {
                    // When claimable is false, packageType is ignored entirely.
                    stringResource(id = R.string.upgradeModalDescription)
                },
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.onSurface,
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            )

            // Both labels call the same onClaim callback, so the caller decides what a click does
            // in each state.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = if (claimable) {
                    stringResource(id = R.string.claimNow)
                } else {
                    stringResource(id = R.string.goToSupercell)
                },
                onClick = onClaim
            )

            // The remind-later button appears only in the non-claimable state, so a claimable
            // modal has just one action button.
            if (!claimable) {
                SecondaryButton(
                    text = stringResource(id = R.string.remindMeLater),
                    onClick = onRemindLater,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
