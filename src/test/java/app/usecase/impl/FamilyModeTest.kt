package app.usecase.impl

import account.StandInAccounts
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues

/**
 * J14: a signed-in user who never chose reads family mode as off; switching it on and off again
 * through the gateway is read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyModeTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var accounts: StandInAccounts? = null

    @After
    fun tearDown() = runBlocking<Unit> {
        scope.coroutineContext.job.cancelAndJoin()
        accounts?.close()
    }

    @Test
    fun familyModeIsOffUntilSwitchedOn() = runBlocking<Unit> {
        val a = StandInAccounts(RuntimeEnvironment.getApplication(), scope).also { accounts = it }
        val number = "+962790000033"
        a.accounts.validateNumber("790000033", "962").getOrThrow()
        a.accounts.validateOtp(a.readSignInCode(number), number).getOrThrow()
        val status = SafeModeStatusUseCase(a.subscriptions)
        val post = PostSafeModeStatusImpl(a.subscriptions)

        assertEquals(SafeModeValues.OFF.name, status().getOrThrow())
        post(SafeModeValues.ON.name).getOrThrow()
        assertEquals(SafeModeValues.ON.name, status().getOrThrow())
        post(SafeModeValues.OFF.name).getOrThrow()
        assertEquals(SafeModeValues.OFF.name, status().getOrThrow())
    }
}
