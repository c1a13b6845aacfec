/*
 * Pins a layout element to its parent's top, bottom and end edges, so it sits vertically centred
 * at the trailing side.
 */
package app.ui.profile

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintEndLambda : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent
        scope.top.linkTo(parent.top)
        scope.end.linkTo(parent.end)
        scope.bottom.linkTo(parent.bottom)
    }
}
