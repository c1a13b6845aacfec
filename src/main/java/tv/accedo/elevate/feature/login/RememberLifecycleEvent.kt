@file:JvmName("RememberLifecycleEventKt")

package tv.accedo.elevate.feature.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.Lifecycle

/** The latest lifecycle event of the current owner, through [LifecycleEventKt.rememberLifecycleEvent]. */
@Composable
fun rememberLifecycleEvent(): Lifecycle.Event = LifecycleEventKt.rememberLifecycleEvent(currentComposer)
