package sort

import androidx.compose.runtime.Composable
import app.programdetail.ProgramDetailsViewModel
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The program details view model of [page] (see app.di2.pageViewModel); no [programId] means the
 * program airing now.
 */
@Composable
fun pageViewModel(
    page: Page,
    channelId: String,
    programId: String?,
    startTime: Long,
    endTime: Long,
): ProgramDetailsViewModel = app.di2.pageViewModel(page, channelId, programId ?: "", startTime, endTime)
