package app.ui.subscription

import tv.accedo.elevate.domain.model.Action

/**
 * The action buttons of a details screen, in the order they are shown. The view models replace the
 * list whole.
 */
data class ActionsViewState(
    val actions: List<Action> = emptyList(),
)
