package tv.accedo.elevate.app.ui.more

import account.StandInAccounts
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.usecase.impl.AccountUseCaseImpl
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.CreateUserMuidImpl
import app.usecase.impl.DeleteMuidImpl
import app.usecase.impl.DeleteMuidLocallyImpl
import app.usecase.impl.DeleteUserAccountImpl
import app.usecase.impl.LoginUserSocialMediaImpl
import app.usecase.impl.LogoutUserImpl
import app.usecase.impl.RefreshUserTokenImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * J13: the More screen's view model shows the signed-in user's id (the muid) and phone number, the
 * user id is highlighted for a while after a tap, and logout signs out and clears the stored muid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreSettingsViewModelTest {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var created: MoreSettingsViewModel? = null
    private var accounts: StandInAccounts? = null

    @After
    fun tearDown() = runBlocking<Unit> {
        created?.viewModelScope?.coroutineContext?.job?.cancelAndJoin()
        scope.coroutineContext.job.cancelAndJoin()
        Dispatchers.resetMain()
        accounts?.close()
    }

    @Test
    fun showsTheSignedInUserAndLogsOut() = runBlocking<Unit> {
        Dispatchers.setMain(Dispatchers.Unconfined)
        val a = StandInAccounts(RuntimeEnvironment.getApplication(), scope).also { accounts = it }
        val number = "+962790000031"
        a.accounts.validateNumber("790000031", "962").getOrThrow()
        a.accounts.validateOtp(a.readSignInCode(number), number).getOrThrow()
        a.accounts.setFullPhoneNumber(number).getOrThrow()
        val muid = a.muids.createUserMuid().getOrThrow().muid
        assertTrue(muid.isNotEmpty())

        val viewModel = MoreSettingsViewModel(
            AccountUseCaseImpl(a.accounts),
            RefreshUserTokenImpl(a.accounts),
            LoginUserSocialMediaImpl(a.accounts),
            LogoutUserImpl(a.accounts),
            DeleteUserAccountImpl(a.accounts),
            DeleteMuidImpl(a.muids),
            DeleteMuidLocallyImpl(a.muids),
            CreateUserMuidImpl(a.muids),
            a.userPreferences,
            a.getActiveSubscription,
            Dispatchers.IO,
            AuthStateUseCaseImpl(a.accounts),
        ).also { created = it }

        val shown = withTimeout(5_000) { viewModel.userInfo.first { it.userPhoneNumber == number } }
        assertEquals(muid, shown.userMuid)

        viewModel.processEvent(SettingsEvent.UserIdClick)
        assertTrue(viewModel.userIdCountdown.value > 0)
        withTimeout(5_000) { viewModel.userIdCountdown.first { it <= 0 } }

        viewModel.processEvent(SettingsEvent.Logout)
        withTimeout(5_000) { viewModel.uiState.first { it.isLogoutSuccess && !it.isLoading } }
        assertFalse(a.accounts.getUserCredentials().id.isNotEmpty())
        assertEquals("", a.userPreferences.getMuid())
    }
}
