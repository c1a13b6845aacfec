package tv.accedo.elevate.app.ui.more

import android.app.Activity
import app.di.ElevateApplicationBase
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.StandInAccountActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import local.streaming.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings

/**
 * J11 with J13's account deletion, from the More tab: a Google user who signed in long ago asks to
 * delete the account; the sign-in service wants a recent sign-in, so the More screen signs in with
 * Google again (the account chooser's result comes back through the screen's launcher), and the
 * second request deletes the account.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class DeleteAccountTest {
    @Test
    fun signsInWithGoogleAgainBeforeTheAccountIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        // Frames come as the clock moves, as on a device: the spinner shown while the chooser is open
        // would otherwise draw frame after frame without letting the looper idle.
        ShadowChoreographer.setPaused(true)
        StandInServer.startForThisJvm()
        // No screen of the app signs in with Google first: the app's account side does, as the More
        // screen's second sign-in does, ten minutes before the user asks.
        val chooser = Robolectric.buildActivity(StandInAccountActivity::class.java).create().get()
        val idToken = Identity.getSignInClient(app).getSignInCredentialFromIntent(shadowOf(chooser).resultIntent).googleIdToken
        runBlocking {
            (app as ElevateApplicationBase).generatedComponent().accountRepository
                .socialMediaLogin(GoogleAuthProvider.getCredential(idToken, null)).getOrThrow()
        }
        val firstSignIn = FirebaseAuth.getInstance().currentUser
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))

        val user = AppUser()
        user.waitFor("Featured")
        // The bottom bar's More, the last on screen (the start page's containers show a "More" each).
        user.click("More", user.texts().count { it == "More" } - 1)
        fun deleteAccount() {
            user.click("Delete account")
            user.click("Confirm")
        }

        deleteAccount()
        // The screen starts Google sign-in; the account chooser answers through the launcher.
        val request = shadowOf(user.activity).lastIntentSenderRequest
        request.send()
        val again = Robolectric.buildActivity(StandInAccountActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
        shadowOf(user.activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(again).resultIntent)
        user.settle()
        assertEquals(firstSignIn!!.uid, FirebaseAuth.getInstance().currentUser!!.uid)
        assertNotSame(firstSignIn, FirebaseAuth.getInstance().currentUser)

        deleteAccount()
        user.waitFor("Your account has been deleted.")
        assertNull(FirebaseAuth.getInstance().currentUser)
        user.click("Confirm")
        user.waitFor("Log in")
        user.close()
    }
}
