/*
 * Intro settings for the splash screen, with the custom intro and audio off by default.
 */
package nj

data class SplashState(
    val isCustomIntroEnabled: Boolean = false,
    val isIncludeAudio: Boolean = false,
    val introAudioUrl: String = "",
    val introLottieUrl: String = "",
)
