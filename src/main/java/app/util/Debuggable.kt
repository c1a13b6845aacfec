package app.util

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * True for a debuggable build of the app (the manifest's android:debuggable, set for debug builds).
 */
fun isDebuggable(context: Context): Boolean =
    context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
