/*
 * Sets the UI state's application status to ACTIVE, keeping every other field.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

internal val ActiveStatusUpdate: (ElevateUiState) -> ElevateUiState = {
	it.copy(status = ApplicationStatus.ACTIVE)
}
