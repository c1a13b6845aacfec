/*
 * Binds an action to its handler as a no-argument callback invoking onAction(action).
 */
package app.ui.subscription

import tv.accedo.elevate.domain.model.Action

class ActionClickLambda(
    val onAction: (Action) -> Unit,
    val action: Action
) : Function0<Unit> {
    override fun invoke() {
        onAction(action)
    }
}
