package components

import androidx.compose.runtime.Composable

/**
 * The slot before the player top bar's settings and share buttons. The first commit only names it;
 * nothing tells what it shows, so it draws nothing.
 */
@Composable
fun TopBarAccessory() {
}
