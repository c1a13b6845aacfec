/*
 * Adapts the assisted ViewModelCreator to ViewModelProvider.Factory by holding the runtime
 * arguments and passing them to create.
 */
package app.programdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class ProgramDetailsViewModelProviderFactory(
    private val factory: ProgramDetailsViewModel.ViewModelCreator,
    private val page: Page,
    private val channelId: String,
    private val programId: String,
    private val startTime: Long,
    private val endTime: Long,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so this factory must only be asked for ProgramDetailsViewModel; the
     * unchecked cast to T rests on that.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return factory.create(
            page = page,
            channelId = channelId,
            programId = programId,
            startTime = startTime,
            endTime = endTime,
        ) as T
    }
}
