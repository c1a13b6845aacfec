package type.predicates

import ff.u0_2
import ff.v0_2
import vg.r1_2

/**
 * True when the classifier of the type is a [v0_2] whose [v0_2.b_5] is a [u0_2]
 */
object TypeAliasClassPredicate : (r1_2) -> Boolean {
    /**
     * Only a v0_2 whose b_5() is a u0_2 passes; anything else, including null, fails.
     */
    override fun invoke(type: r1_2): Boolean {
        val descriptor = type.I0().c()
        return descriptor is v0_2 && descriptor.b_5() is u0_2
    }
}
