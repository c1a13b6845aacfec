/*
 * On a successful result, sets the UI state's page to the view model's page carrying one wide grid
 * container of the result's items, keyed by the channel id.
 */
package app.programdetail

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

internal class RefreshContentPageLambda(@JvmField val viewModel: ProgramDetailsViewModel) {
  public suspend operator fun invoke(`result`: Result<ContentPage<Asset>>) {
    val page = `result`.getOrNull()
    // A failed result leaves the state untouched
    if (`result`.isSuccess) {
      // Retry until the compare-and-set on the state succeeds
      var loop = true
      while(loop) {
        val oldState = viewModel.uiState.value
        // Built from viewModel.page rather than oldState.page, so each refresh replaces all
        // containers with this single one instead of adding to them.
        val page2 = viewModel.page
        val newState = page2.copy(containers = listOf(Container(page2.title, template =
                Container.Template.Grid(itemType =
        Container.ItemType.Wide,), items =
        page!!.items, recommendationId =
        viewModel.channelId,)))
        viewModel.uiState.compareAndSet(oldState, oldState.copy(page = newState)).also {
                loop = !(it)
                }
      }
    }
    return 
  }
}
