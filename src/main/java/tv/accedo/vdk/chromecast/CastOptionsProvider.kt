package tv.accedo.vdk.chromecast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImagePicker

/**
 * Named in the manifest as the cast options provider. The app sets the companion's values before
 * the cast framework asks for the options.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder()
            .setCastMediaOptions(castMediaOptions)
            .setResumeSavedSession(enableOptions)
            .setEnableReconnectionService(enableOptions)
            .build()

    companion object {
        /**
         * Notification and expanded controller options handed to the cast framework.
         */
        var castMediaOptions: CastMediaOptions = CastMediaOptions.Builder().build()

        /**
         * Whether the framework resumes a saved session and runs its reconnection service.
         */
        var enableOptions: Boolean = true

        /**
         * Picks the image shown in the cast notification and controllers.
         */
        val imagePickerImpl: ImagePicker = ImagePicker()
    }
}
