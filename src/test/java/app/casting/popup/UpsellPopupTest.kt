/*
 * Renders the upsell popup as shown but disabled, inside the app theme. It checks that the title
 * and close icon appear, that the confirm button is disabled so clicking it does nothing, and that
 * Cancel runs only its own callback, once. Each callback bumps its own counter, so the three final
 * counts show which ones ran.
 */
package app.casting.popup

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpsellPopupTest {
    /**
     * An empty compose rule hosts no content of its own. The content is set on a Robolectric
     * activity below, and the rule is used only to find and click nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun disabledPopupShowsItsTextsAndCancelOnlyCancels() {
        var cancelled = 0
        var closed = 0
        var confirmed = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                UpsellPopup.showUpsellPopup(
                    isShown = true,
                    onCancel = { cancelled++ },
                    onClosePopUp = { closed++ },
                    onConfirm = { confirmed++ },
                    enabled = false,
                )
            }
        }

        compose.onNodeWithText("Unlock TOD access").assertIsDisplayed()
        compose.onNodeWithContentDescription("close_icon").assertIsDisplayed()
        // The click is still sent to the disabled node; the confirmed count staying at 0 is what
        // shows it was ignored.
        compose.onNodeWithText("Watch on TOD").assertIsNotEnabled().performClick()
        compose.onNodeWithText("Cancel").performClick()

        assertEquals(1, cancelled)
        assertEquals(0, closed)
        assertEquals(0, confirmed)
    }
}
