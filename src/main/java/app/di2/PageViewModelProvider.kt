/*
 * Creates or reuses a ProgramDetailsViewModel from a composable. It takes the current
 * ViewModelStoreOwner and activity, and pulls the creator from the activity component through
 * FactoryEntryPoint. It then wraps the creator, the page and the recording arguments in a provider
 * factory that viewModel() calls only when no instance exists yet.
 */
package app.di2

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.programdetail.ProgramDetailsViewModel
import app.programdetail.ProgramDetailsViewModelProviderFactory
import androidx.compose.runtime.Composable
import dagger.hilt.EntryPoints
import tv.accedo.elevate.domain.model.cms.Page

@Composable
fun pageViewModel(
    page: Page,
    channelId: String,
    programId: String,
    pvrStartTime: Long,
    pvrEndTime: Long
): ProgramDetailsViewModel {
    val viewModleStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    val context = LocalContext.current
    // The cast throws if the composition's context is not itself an Activity, for example a
    // wrapping context.
    val activity = context as Activity
    val factory = EntryPoints.get(activity, FactoryEntryPoint::class.java).getPageViewModelFactory()

    // The store key is the page id, not programId. So calls with the same page share one instance,
    // and changed channel, program or time arguments are ignored while it lives.
    val programIdU = page.id
    return viewModel(
        modelClass = ProgramDetailsViewModel::class.java,
        viewModelStoreOwner = viewModleStoreOwner,
        key = programIdU,
        factory = ProgramDetailsViewModelProviderFactory(
            factory,
            page,
            channelId,
            programId,
            pvrStartTime,
            pvrEndTime
        )
    )
}
