/*
 * Decides what to do after the status error screen reports an application status: a sideloaded
 * install pushes ActiveStatusUpdate into the view model, a Firebase token error sends
 * ShowInitError through the event callback, and every other status reloads startup data.
 */
package tv.accedo.elevate.app

import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import app.di.ActiveStatusUpdate

class ApplicationStatusHandler : (ApplicationStatus) -> Unit {

    private val activity: ElevateActivity

    private val sendChannel: (ElevateActivityEvent) -> Unit
    constructor(activity: ElevateActivity, sendChannel: (ElevateActivityEvent) -> Unit) {
        this.activity = activity
        this.sendChannel = sendChannel
    }

    override fun invoke(applicationStatus: ApplicationStatus) {
        when (applicationStatus) {
            ApplicationStatus.SIDELOADED -> activity.viewModel.updateState(ActiveStatusUpdate)
            ApplicationStatus.FIREBASE_TOKEN_ERROR -> {
                sendChannel(ElevateActivityEvent.ShowInitError)
            }
            else -> activity.viewModel.loadStartupData()
        }
    }

}
