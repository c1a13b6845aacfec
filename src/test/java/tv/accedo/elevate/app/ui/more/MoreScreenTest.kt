package tv.accedo.elevate.app.ui.more

import account.StandInAccounts
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import app.theme.AppTheme
import gj.NavigationMenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState

/**
 * J13: the More screen lists the CMS menu entries and My subscriptions, shows the signed-in user's
 * id (the muid) and phone number, and logging out after the confirmation signs out, clears the
 * stored muid and reports the logout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: MoreSettingsViewModel? = null
    private var accounts: StandInAccounts? = null

    // The view model's coroutines run on the main looper, which this thread drives: cancel them and
    // let the looper finish them rather than block on them.
    @After
    fun tearDown() {
        created?.viewModelScope?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking {
            created?.viewModelScope?.coroutineContext?.job?.join()
            scope.coroutineContext.job.cancelAndJoin()
        }
        Dispatchers.resetMain()
        accounts?.close()
    }

    @Test
    fun listsTheMenuShowsTheUserAndLogsOut() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val a = StandInAccounts(RuntimeEnvironment.getApplication(), scope).also { accounts = it }
        val number = "+962790000031"
        val (muid, authState) = runBlocking {
            a.accounts.validateNumber("790000031", "962").getOrThrow()
            a.accounts.validateOtp(a.readSignInCode(number), number).getOrThrow()
            a.accounts.setFullPhoneNumber(number).getOrThrow()
            a.muids.createUserMuid().getOrThrow().muid to a.accounts.getAuthState().stateIn(scope)
        }
        val viewModel = a.moreSettingsViewModel().also { created = it }
        var loggedOut = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                SettingsScreen(
                    model = viewModel,
                    safeModeActivationStateFlow = MutableStateFlow(SafeModeActivationState()),
                    moreNavMenus = listOf(NavigationMenuItem("Help", "help", Page(title = "Help"))),
                    onNavItemClick = {},
                    authStateFlow = authState,
                    onLoginClick = {},
                    onLogoutSuccess = { loggedOut++ },
                    onEnableSafeModeSwitch = {},
                )
            }
        }

        compose.onNodeWithText("Help").assertIsDisplayed()
        compose.onNodeWithText("My subscriptions").assertIsDisplayed()
        compose.waitUntil(5_000) { compose.onAllNodesWithText(number).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(muid).assertExists()

        compose.onNodeWithText("Logout").performClick()
        compose.onNodeWithText("Are you sure you want to log out?").assertIsDisplayed()
        compose.onNode(hasText("Logout") and hasAnyAncestor(isDialog())).performClick()
        // The signed-out state reaches the auth flow through a shared-preferences listener, which
        // runs on the main looper: let it run while waiting.
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            loggedOut > 0
        }

        assertEquals(1, loggedOut)
        assertTrue(a.accounts.getUserCredentials().id.isEmpty())
        assertEquals("", a.userPreferences.getMuid())
    }
}
