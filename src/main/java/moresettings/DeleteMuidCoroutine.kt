/*
 * Deletes the MUID, then calls depositUserMuid either way and createUserMuid only when no
 * exception came back.
 */
package moresettings

import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

suspend fun deleteMuidCoroutine(viewModel: MoreSettingsViewModel) {
    val result = viewModel.deleteMuid()
    if (result.exceptionOrNull() == null) {
        viewModel.depositUserMuid()
        viewModel.createUserMuid()
    } else {
        viewModel.depositUserMuid()
    }
}
