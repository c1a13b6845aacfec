package util

import androidx.compose.ui.unit.LayoutDirection

/**
 * The layout direction named by a directionality name: "RTL" is right to left, anything else left
 * to right.
 */
fun String.layoutDirection(): LayoutDirection =
    if (this == "RTL") LayoutDirection.Rtl else LayoutDirection.Ltr
