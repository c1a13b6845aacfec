package tv.accedo.elevate.app.ui.more

import account.StandInAccounts
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import app.theme.AppTheme
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.StandInAccountActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.time.Duration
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
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState

/**
 * J11 with J13's account deletion: a Google user who signed in long ago asks to delete the account;
 * the sign-in service wants a recent sign-in, so the More screen signs in with Google again (the
 * account chooser's result comes back through the screen's launcher), and the second request
 * deletes the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeleteAccountTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: MoreSettingsViewModel? = null
    private var accounts: StandInAccounts? = null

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
    fun signsInWithGoogleAgainBeforeTheAccountIsDeleted() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val app = RuntimeEnvironment.getApplication()
        val a = StandInAccounts(app, scope).also { accounts = it }
        val chooser = Robolectric.buildActivity(StandInAccountActivity::class.java).create().get()
        val idToken = Identity.getSignInClient(app).getSignInCredentialFromIntent(shadowOf(chooser).resultIntent).googleIdToken
        val authState = runBlocking {
            a.accounts.socialMediaLogin(GoogleAuthProvider.getCredential(idToken, null)).getOrThrow()
            a.accounts.getAuthState().stateIn(scope)
        }
        val firstSignIn = FirebaseAuth.getInstance().currentUser
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))

        val viewModel = a.moreSettingsViewModel().also { created = it }
        var loggedOut = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                SettingsScreen(
                    model = viewModel,
                    safeModeActivationStateFlow = MutableStateFlow(SafeModeActivationState()),
                    moreNavMenus = emptyList(),
                    onNavItemClick = {},
                    authStateFlow = authState,
                    onLoginClick = {},
                    onLogoutSuccess = { loggedOut++ },
                    onEnableSafeModeSwitch = {},
                )
            }
        }
        fun deleteAccount() {
            compose.onNodeWithText("Delete account").performClick()
            compose.onNode(hasText("Confirm") and hasAnyAncestor(isDialog())).performClick()
        }

        deleteAccount()
        // The screen starts Google sign-in; the account chooser answers through the launcher.
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).lastIntentSenderRequest != null
        }
        val request = shadowOf(activity).lastIntentSenderRequest
        request.send()
        val again = Robolectric.buildActivity(StandInAccountActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(again).resultIntent)
        compose.waitUntil(5_000) { FirebaseAuth.getInstance().currentUser.let { it != null && it !== firstSignIn } }
        assertEquals(firstSignIn!!.uid, FirebaseAuth.getInstance().currentUser!!.uid)

        deleteAccount()
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText("Your account has been deleted.").fetchSemanticsNodes().isNotEmpty()
        }
        assertNull(FirebaseAuth.getInstance().currentUser)
        compose.onNode(hasText("Confirm") and hasAnyAncestor(isDialog())).performClick()
        assertEquals(1, loggedOut)
    }
}
