package tv.accedo.elevate.app

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import local.streaming.standin.StandInServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.ShadowView
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * A user of the app, for the job tests: starts the stand-in server and ElevateActivity (with [start],
 * a deep link, when given; with no usable network unless [online]) as the start command does, then
 * taps, types and reads what the screen shows. The main looper runs only while it waits, as a
 * device's would between a user's actions.
 * Test classes that use it run with `@Config(qualifiers = SCREEN, shadows = [DeviceIdSettings::class])` and
 * `@GraphicsMode(GraphicsMode.Mode.NATIVE)`, so that each frame is drawn as on a device.
 */
class AppUser(start: Intent? = null, online: Boolean = true) {
    private val out = System.out
    private val log = ByteArrayOutputStream()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** The activities started, the one on screen last: ElevateActivity, then the ones [follow] started. */
    private val started = ArrayDeque<ActivityController<out Activity>>()

    /** The activity on screen: ElevateActivity, or the one [follow] started. */
    var activity: Activity
        private set

    init {
        // The stand-in server's log (the sign-in codes it sends) reaches this JVM's standard output.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                out.write(b)
                synchronized(log) { log.write(b) }
            }
        }, true))
        StandInServer.startForThisJvm()
        createProviders()
        if (online) connect()
        val intent = start?.setClassName(RuntimeEnvironment.getApplication(), ElevateActivity::class.java.name)
        started += (if (intent != null) Robolectric.buildActivity(ElevateActivity::class.java, intent)
        else Robolectric.buildActivity(ElevateActivity::class.java)).setup()
        activity = started.last().get()
    }

    /** Runs the app until [text] is part of a text on screen; fails after [seconds]. */
    fun waitFor(text: String, seconds: Int = 30) {
        val end = System.currentTimeMillis() + seconds * 1_000L
        while (texts().none { it.contains(text) }) {
            if (System.currentTimeMillis() > end) throw AssertionError("'$text' is not on screen: ${texts()}")
            tick()
        }
    }

    /** Runs the app until the texts on screen have not changed for a second and a half. */
    fun settle() {
        var last: List<String>? = null
        var stableSince = System.currentTimeMillis()
        val end = stableSince + 30_000
        while (System.currentTimeMillis() < end) {
            tick()
            val now = texts()
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince > 1_500) return
        }
    }

    /** Taps the [index]-th node showing [text] (whole, else in part), waiting for it, then lets the app answer. */
    fun click(text: String, index: Int = 0) {
        waitFor(text)
        val matches = nodes().filter { n -> labels(n).any { it == text } }
            .ifEmpty { nodes().filter { n -> labels(n).any { it.contains(text) } } }
        val node = matches.getOrNull(index) ?: throw AssertionError("no ${index + 1}. node shows '$text': ${texts()}")
        val clickable = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: throw AssertionError("nothing clickable holds '$text'")
        // A finger's tap on a disabled button does nothing.
        if (SemanticsProperties.Disabled in clickable.config) throw AssertionError("'$text' is disabled")
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types [value] into the field labelled, or holding, [label] (the first field when empty). */
    fun type(label: String, value: String) {
        field(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Presses the keyboard's action key (Done) in the field labelled, or holding, [label] (the first field when empty). */
    fun pressDone(label: String) {
        field(label).config[SemanticsActions.OnImeAction].action!!.invoke()
        settle()
    }

    private fun field(label: String): SemanticsNode {
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = if (label.isEmpty()) fields.firstOrNull() else
            fields.firstOrNull { f -> (labels(f) + f.children.flatMap { labels(it) }).any { it.contains(label) } }
                ?: fields.firstOrNull { f ->
                    generateSequence(f.parent) { it.parent }.take(3).any { p -> labels(p).any { it.contains(label) } }
                }
        return field ?: throw AssertionError("no field for '$label': ${texts()}")
    }

    /** Presses the device's back button; an activity [follow] started that finishes goes, and the one before it shows. */
    fun back() {
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        if (activity.isFinishing && started.size > 1) {
            started.removeLast().pause().stop().destroy()
            activity = started.last().get()
        }
        settle()
    }

    /** The device's network comes up, with internet (Robolectric starts with none usable). */
    fun connect() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Leaves the app (the home button) for [seconds] of the device's clock, then comes back to it.
     * ProcessLifecycleOwner, which tells the app so, follows the first app a JVM starts only
     * (androidx.startup starts it once): a test that needs it is the only one in its class.
     */
    fun leaveFor(seconds: Int) {
        started.last().pause().stop()
        repeat(seconds * 10) { tick() }
        started.last().restart().resume()
        settle()
    }

    /** The activity the app last asked to start, started as the system would; the user is on it now. */
    fun follow(): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { app.nextStartedActivity }.firstOrNull { it.component != null }
            ?: throw AssertionError("the app asked for no activity")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        started += Robolectric.buildActivity(type, intent).setup()
        activity = started.last().get()
        settle()
        return activity
    }

    /** The last sign-in code the stand-in server sent to [fullNumber] in place of an SMS. */
    fun signInCode(fullNumber: String): String {
        val line = Regex("sign-in code for \\Q$fullNumber\\E.*: (\\d{6})")
        repeat(50) {
            synchronized(log) { line.findAll(log.toString(Charsets.UTF_8)).lastOrNull()?.groupValues?.get(1) }
                ?.let { return it }
            tick()
        }
        throw AssertionError("no sign-in code for $fullNumber in the stand-in's log")
    }

    /**
     * Signs in as a user does: Log in, the national [number] under the country code the screen
     * chose, Continue, the code the stand-in sent, Verify code; waits until the app is back where
     * sign-in sends it, with Log in gone from the top bar.
     */
    fun signIn(number: String) {
        click("Log in")
        type("Phone number", number)
        val countryCode = texts().first { it.matches(Regex("\\+\\d+")) }
        click("Continue")
        waitFor("Verify code")
        type("", signInCode(countryCode + number))
        click("Verify code")
        val end = System.currentTimeMillis() + 30_000
        while (texts().contains("Verify code") || texts().contains("Log in")) {
            if (System.currentTimeMillis() > end) throw AssertionError("not signed in: ${texts()}")
            tick()
        }
    }

    /**
     * Subscribes, signed in, as a user does: a premium title's Subscribe, a stand-in voucher ([code]),
     * Start watching now, back from the title to Home.
     */
    fun subscribeByVoucher(code: String = "FREEMONTH") {
        click("Desert Light")
        click("Subscribe")
        click("Redeem a voucher")
        click("Subscribe")
        type("", code)
        click("Redeem and subscribe")
        click("Start watching now")
        back()
    }

    /** The texts and descriptions on screen (in dialogs and menus too), top to bottom as the tree holds them. */
    fun texts(): List<String> = nodes().flatMap { labels(it) }.filter { it.isNotBlank() }

    /**
     * Leaves the app: its activities end and the frames they asked for run, so that no frame stays
     * pending for the next test in this JVM (Compose's main dispatcher outlives a test); gives the
     * standard output back.
     */
    fun close() {
        while (started.isNotEmpty()) started.removeLast().pause().stop().destroy()
        looper.idleFor(Duration.ofSeconds(1))
        System.setOut(out)
    }

    /** The bitmap each frame is drawn into (one a screen size: a new one a frame fills native memory). */
    private var frame: Bitmap? = null

    /** One frame: the looper runs 100 ms, an intro video ends, and the window is drawn (with native graphics). */
    private fun tick() {
        looper.idleFor(Duration.ofMillis(100))
        finishIntroVideos(activity.window.decorView)
        val view = activity.window.decorView
        if (ShadowView.useRealGraphics() && view.width > 0 && view.height > 0) {
            frame = frame?.takeIf { it.width == view.width && it.height == view.height }
                ?: Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(frame!!))
        }
        Thread.sleep(50)
    }

    private fun nodes(): List<SemanticsNode> {
        val roots = listOfNotNull(findRoot(activity.window.decorView)) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { d -> d.window?.decorView?.let { findRoot(it) } } +
            // Popups (menus) are windows of their own.
            Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
                .filter { it.javaClass.simpleName == "PopupLayout" }.mapNotNull { findRoot(it) }
        return roots.flatMap { root -> all(root.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { !it.boundsInWindow.isEmpty }
    }

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** A device reports the end of a started video; Robolectric's VideoView plays nothing. */
    private fun finishIntroVideos(view: View) {
        if (view is VideoView && shadowOf(view).currentVideoState == ShadowVideoView.START) {
            shadowOf(view).onCompletionListener?.onCompletion(null)
            view.stopPlayback()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) finishIntroVideos(view.getChildAt(i))
    }

    private fun findRoot(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    companion object {
        /** The screen the job tests run on: a phone's, as the start command's. */
        const val SCREEN = "w411dp-h891dp-xxhdpi"

        /** Creates each content provider the manifest declares (androidx.startup's), as a device's start does. */
        fun createProviders() {
            val app = RuntimeEnvironment.getApplication()
            @Suppress("UNCHECKED_CAST")
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
                ?.forEach { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
        }
    }
}
