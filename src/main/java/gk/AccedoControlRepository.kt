/*
 * Reads CMS content, the locale list and single pages by id and record state, each reported as a
 * Result.
 */
package gk

import model.RecordState
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The CMS: available locales and pages.
 */
interface AccedoControlRepository {
    suspend fun fetchLocales(): Result<List<LocaleData>>

    suspend fun getPage(id: String, recordState: RecordState): Result<Page>
}
