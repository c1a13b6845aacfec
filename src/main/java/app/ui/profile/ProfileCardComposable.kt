/*
 * Composing an instance renders a ProfileItem with the stored label, click callback and modifier;
 * the two flag values are not passed on.
 */
package app.ui.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.feature.profile.ProfileItem

class ProfileCardComposable(
    private val label: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int
) {
    @Composable
    operator fun invoke() =
        ProfileItem(label, onClick, modifier)
}
