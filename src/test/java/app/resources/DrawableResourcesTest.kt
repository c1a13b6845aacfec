/*
 * Checks that loadDrawableResource, called during composition, returns a painter for a drawable
 * name in the app resources and null for a name that does not exist. The results are captured in
 * local vars during composition and read only after the main looper has run.
 */
package app.resources

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.painter.Painter
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrawableResourcesTest {
    @Test
    fun drawableIsLoadedByItsNameFromTheAppResources() {
        var found: Painter? = null
        var missing: Painter? = null
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            found = loadDrawableResource("icon_1001")
            missing = loadDrawableResource("no_such_drawable")
        }
        // Runs pending main-looper work so the composition has run before found and missing are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(found)
        assertNull(missing)
        // Takes the activity down and idles again so its composition is disposed before the next
        // test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
