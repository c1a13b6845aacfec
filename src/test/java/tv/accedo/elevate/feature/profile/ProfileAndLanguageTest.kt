package tv.accedo.elevate.feature.profile

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings
import tv.accedo.elevate.app.ElevateActivity

/**
 * J12: the More menu opens the profile page (the language in use, the Wi-Fi only switch, sign
 * out) and the language page; saving Arabic reloads the app in Arabic, the CMS's texts from its Arabic entries,
 * laid out right to left, as it stays when the app starts again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class ProfileAndLanguageTest {
    @Test
    fun profileShowsTheLanguageAndArabicLaysOutRightToLeft() {
        val user = AppUser()
        user.waitFor("Free to watch")
        user.signIn("790000013")
        user.click("More", 2)
        user.click("Profile")
        user.waitFor("Download only on wifi")
        assertTrue(user.texts().toString(), user.texts().contains("English"))
        // Sign out on the profile page signs the user out and goes back to the More page.
        user.click("Sign out")
        user.waitFor("Log in")

        user.click("Language")
        user.click("العربية")
        user.click("Save and restart")
        user.waitFor("مميز")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("مميز", "أفلام", "المزيد")))
        assertRightToLeft(user)
        user.close()

        // Started again, the app keeps the stored language.
        val again = AppUser()
        again.waitFor("مميز")
        assertEquals("ar", (again.activity as ElevateActivity).viewModel.uiState.value.localeCode)
        assertRightToLeft(again)
        again.close()
    }

    private fun assertRightToLeft(user: AppUser) {
        val content = user.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertEquals(View.LAYOUT_DIRECTION_RTL, content.layoutDirection)
    }
}
