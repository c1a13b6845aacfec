/*
 * Sets the UI state's application status to OFFLINE, keeping every other field.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

internal val OfflineStatusUpdate: (ElevateUiState) -> ElevateUiState = {
	it.copy(status = ApplicationStatus.OFFLINE)
}
