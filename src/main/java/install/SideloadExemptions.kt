package install

import android.content.Context
import app.util.isDebuggable

/**
 * Installs the sideload check leaves alone: debuggable builds, which are installed from a
 * development machine rather than from a store.
 */
object SideloadExemptions {
    fun isExempt(context: Context): Boolean = isDebuggable(context)
}
