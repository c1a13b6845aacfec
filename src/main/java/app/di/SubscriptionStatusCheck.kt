/*
 * Decides what happens when a media item is chosen. The PIN safe-mode flag is raised while the
 * active-subscription request runs and is cleared in both outcomes. A package that can play the
 * asset opens the player. Otherwise, a disconnected device reloads startup data, a free package
 * emits a safe-mode event, and any other package sets the fourth ISP activation flag.
 */
package app.di

import timber.log.Timber
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.isp.ISPActivationState
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.canPlay
import tv.accedo.elevate.domain.model.subscription.PackageType
import app.date.ConnectionState
import kotlinx.coroutines.flow.update

internal class SubscriptionStatusCheck {
	suspend fun run(viewModel: ElevateViewModel, media: Media) {
		viewModel._pinSafeMode.update { true }
		val result = viewModel.getActiveSubscription()
		// The response itself is not read; the decision rests on the view model's current
		// packageType value.
		result.onSuccess { response: ActiveSubscriptionResponse ->
			val packageType: PackageType = viewModel.packageType.value
			viewModel._pinSafeMode.update { false }
			if (packageType.canPlay(media.asset.premiumContentType)) {
				viewModel.superCellEventChannel.send(OpenPlayerEffect(media))
			} else {
				if (viewModel.connectivityManager
						.currentState is ConnectionState.Disconnected
				) {
					viewModel.loadStartupData()
				} else if (packageType.isFree()) {
					viewModel.safeModeEventChannel.send(Unit)
				} else {
					viewModel._ispActivationState.update { state: ISPActivationState ->
						// Only the fourth flag is switched on, the rest is kept.
						state.copy(
							state.component1(), state.component2(), state.component3(), true,
							state.component5(), state.component6()
						)
					}
				}
			}
		}.onFailure {
			// On failure no package is checked: when offline, startup data is reloaded, and
			// otherwise a safe-mode event is sent.
			viewModel._pinSafeMode.update { false }
			if (viewModel.connectivityManager
					.currentState is ConnectionState.Disconnected
			) {
				viewModel.loadStartupData()
			} else {
				viewModel.safeModeEventChannel.send(Unit)
			}
			Timber.d("Error: ${it.message}", it)
		}
	}
}
