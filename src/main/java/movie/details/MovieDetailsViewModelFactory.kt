/*
 * Builds MovieDetailsViewModel instances from page, asset id and isWifiOnly.
 */
package movie.details

import tv.accedo.elevate.domain.model.cms.Page

interface MovieDetailsViewModelFactory {
    fun create(page: Page, assetId: String, isWifiOnly: Boolean): MovieDetailsViewModel
}
