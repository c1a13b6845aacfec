/*
 * Immutable snapshot of the program details screen whose defaults describe a loading, error-free
 * state with an empty page, channel and program; EMPTY holds that default instance.
 */
package app.programdetail

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page

data class ProgramDetailsViewState(
  val page: Page = Page.EMPTY,
  val isLoading: Boolean = true,
  val isError: Boolean = false,
  val channel: Channel = Channel(""),
  val program: Program = Program(""),
) {
  public companion object {
    public val EMPTY: ProgramDetailsViewState = ProgramDetailsViewState()
  }
}
