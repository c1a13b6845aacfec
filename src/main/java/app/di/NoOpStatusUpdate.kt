/*
 * Sets the UI state's application status to NO_OP, keeping every other field.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

internal val NoOpStatusUpdate: (ElevateUiState) -> ElevateUiState = {
    it.copy(status = ApplicationStatus.NO_OP)
}
