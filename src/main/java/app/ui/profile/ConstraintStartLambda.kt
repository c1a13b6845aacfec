/*
 * Places an element against the parent's start edge, vertically centred, and ends it at the start
 * edge of another referenced element.
 */
package app.ui.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintStartLambda(
    private val refs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent
        scope.top.linkTo(parent.top)
        scope.start.linkTo(parent.start)
        scope.bottom.linkTo(parent.bottom)
        // Text column stretches up to the start of the trailing icon
        scope.end.linkTo(refs.start)
        // fillToConstraints makes the width span exactly from the parent's start to refs.start, so
        // long text cannot run under the trailing element.
        scope.width = Dimension.fillToConstraints
    }
}
