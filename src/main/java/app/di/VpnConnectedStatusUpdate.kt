package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Reducer that sets status to VPN_CONNECTED and keeps every other field.
 */
internal val VpnConnectedStatusUpdate: (ElevateUiState) -> ElevateUiState = {
	it.copy(status = ApplicationStatus.VPN_CONNECTED)
}
