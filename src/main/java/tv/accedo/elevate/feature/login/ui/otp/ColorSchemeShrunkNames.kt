package tv.accedo.elevate.feature.login.ui.otp

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

// The OTP screen reads three Material 3 scheme colours under their shrunk getter names; each stands
// for the role it is used in there: headings on the background, the outlined resend button, and the
// verify button's content.

/** Text on the screen background. */
internal val ColorScheme.f: Color get() = onBackground

/** The resend button's border and content. */
internal val ColorScheme.c: Color get() = primary

/** Content on the primary-coloured verify button. */
internal val ColorScheme.e: Color get() = onPrimary
