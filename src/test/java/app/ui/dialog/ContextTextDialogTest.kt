/*
 * Renders ShowDialog in a Robolectric ComponentActivity with HTML text and an Arabic locale code.
 * It then checks that the title and the converted text are displayed, and that tapping Close calls
 * onDismiss exactly once.
 */
package app.ui.dialog

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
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
class ContextTextDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pageShowsItsCmsTextAsHtmlWithRightToLeftMarksAndCloses() {
        // A counter rather than a flag, so the assertion also catches a second dismiss call.
        var dismissed = 0
        // setup() takes the activity through create, start and resume; the empty compose rule
        // starts no activity and finds the content set here.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                ShowDialog(
                    onDismiss = { dismissed++ },
                    title = "Terms and Conditions",
                    contextText = "<p>Terms (a) <b>apply</b></p>",
                    localeCode = "ar",
                )
            }
        }

        compose.onNodeWithText("Terms and Conditions").assertIsDisplayed()
        // Tags are dropped and each parenthesis gets a right-to-left mark in front of it.
        compose.onNodeWithText("Terms \u200F(a\u200F) apply").assertIsDisplayed()
        compose.onNodeWithContentDescription("Close").performClick()

        assertEquals(1, dismissed)
    }
}
