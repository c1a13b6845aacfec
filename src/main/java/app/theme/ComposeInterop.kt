@file:JvmName("ComposeInterop")

package app.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Kotlin-only Compose calls (value classes, name-mangled on the JVM) in a form Java can call.

/** Color.copy(alpha = alpha) on a packed Color value. */
fun colorWithAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/** RoundedCornerShape(size.dp). */
fun roundedCornerShapeDp(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)

/** CornerSize(size.dp). */
fun cornerSizeDp(size: Float): CornerSize = CornerSize(size.dp)
