package type.predicates

import ff.u0_2
import ff.v0_2
import vg.r1_2

object ClassOrTypeAliasPredicate : (r1_2) -> Boolean {
    /**
     * Accepts either descriptor type directly, without the b_5() check that
     * TypeAliasClassPredicate applies.
     */
    override fun invoke(type: r1_2): Boolean {
        val descriptor = type.I0().c()
        return descriptor is u0_2 || descriptor is v0_2
    }
}
