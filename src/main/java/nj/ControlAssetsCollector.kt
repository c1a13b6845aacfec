package nj

import app.datastore.write.AppConfigProvider
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.splash.SplashViewModel

// Copies the intro asset settings of the app config into the splash state.
internal class ControlAssetsCollector(private val viewModel: SplashViewModel){
    suspend fun collect() {
        // The dispatcher must be an AppConfigProvider. Any other type throws ClassCastException
        // here.
        val assetsSds = (viewModel.dispatcher as AppConfigProvider).config.introAsset
        // An atomic update that replaces only the intro fields and keeps the rest of the state.
        viewModel.state.update { current ->
            current.copy(
                isIncludeAudio = assetsSds.includeAudio,
                isCustomIntroEnabled = assetsSds.customIntroEnabled,
                introAudioUrl = assetsSds.introAudioFileAndroid,
                introLottieUrl = assetsSds.introFileAndroid
            )
        }
    }
}
