/*
 * Returns minus half a size, truncated toward zero: 101 gives -50.
 */
package subscription.ui

object NegateHalfOffset : (Int) -> Int {
    override fun invoke(size: Int): Int = -size / 2
}
