/*
 * Serializable intro settings: flags for a custom intro and its audio, plus Android file strings
 * that default to empty.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class IntroAsset(
    val customIntroEnabled: Boolean = false,
    val includeAudio:       Boolean =  false,
    val introFileAndroid:     String =  "",
    val introAudioFileAndroid:  String =  "",
)
