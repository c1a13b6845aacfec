/*
 * Rebuilds the action list for a channel and program and stores it in the view model's actions
 * state: one playback action chosen from the program's premium type and the access state, followed
 * by Favorite and Share.
 */
package app.programdetail

import app.ui.subscription.ActionsViewState
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.isp.ContentProviderType
import tv.accedo.elevate.domain.model.subscription.canPlay

internal class RefreshActionsLambda(@JvmField val viewModel: ProgramDetailsViewModel) {
  public suspend operator fun invoke(
      channel: Channel,
      program: Program,
      isLoggedIn: Boolean
  ) {
    // Retry until the compare-and-set on the actions state succeeds
    var loop = true
    while(loop) {
      val oldState = viewModel.actionsState.value
      var actions = emptyList<Action>()
      // Checks run in order and the first match ends the block, so exactly one action comes out: a
      // free program yields Play even under a free access state, while a premium program under a
      // free access state yields Subscribe before the OSN or TOD checks.
      actions += buildList<Action> action@ {
        if (program.premiumContentType.isFree()) {
          add(Action.Play(program,true,))
          return@action
        }
        if (viewModel.accessState.value.isFree()) {
          add(Action.Subscribe)
          return@action
        }
        if (program.premiumContentType.isOsn()) {
          add(Action.ExternalContentPlay(ContentProviderMetadata(ContentProviderType.OSN,
                  program.externalUrl,),))
          return@action
        }
        if (program.premiumContentType.isTod()) {
          add(Action.ExternalContentPlay(ContentProviderMetadata(ContentProviderType.TOD,
                  program.externalUrl,),))
          return@action
        }
        // Reached only for types that are neither free, OSN nor TOD; when canPlay refuses, the
        // fallback is RestrictedContentPlay.
        if (viewModel.accessState.value.canPlay(program.premiumContentType)) {
          add(Action.Play(program,true,))
          return@action
        }
        add(Action.RestrictedContentPlay)
      }
      actions += buildList<Action> {
        add(Action.Favorite(channel,channel.isFavorite,))
        add(Action.Share(program))
      }
      val newState = ActionsViewState(actions = actions,)
      // A failed compare means actionsState changed since oldState was read, so the whole list is
      // rebuilt against the fresh value.
      viewModel.actionsState.compareAndSet(oldState, newState).also {
              loop = !(it)
              }
    }
    return 
  }
}
