/*
 * Collects ISP activation effects for as long as the calling coroutine is active. An OSN
 * activation success opens an external URL, and a TOD activation success opens the Play Store. In
 * both cases activationState's externalUrl is used, or a fixed default when it is null or empty.
 * Other effects are ignored.
 */
package tv.accedo.elevate.app

import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.isp.ISPActivationEffect
import tv.accedo.elevate.domain.model.isp.ISPActivationState

internal suspend fun ElevateActivity.observeIspActivation(
    activationState: State<ISPActivationState>,
) {
    val activity = this

    // collect suspends here until the flow ends or the caller is cancelled, so nothing after this
    // call runs before then.
    viewModel.ispResponseFlow.collect { effect ->
        if (effect == ISPActivationEffect.OnOsnActivationSuccess){
            // runCatching discards any exception thrown while opening, so collection goes on with
            // the next effect.
            runCatching {
                val url = activationState.value.externalUrl
                    ?.takeIf { it.isNotEmpty() } ?: "https://open.partner.example/app"
                activity.openUrl(url, OpenUrlErrorHandler)
            }
        }else if (effect == ISPActivationEffect.OnTodActivationSuccess){
            runCatching {
                val url = activationState.value.externalUrl
                    ?.takeIf { it.isNotEmpty() }
                    ?: "https://play.google.com/store/apps/details?id=com.example.player"

                activity.openPlayStore(
                    url = url,
                    onError = OpenPlayStoreErrorHandler
                )
            }
        }
    }
}
