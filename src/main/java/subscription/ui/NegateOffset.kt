/*
 * Returns the size negated, so a size of 200 gives -200.
 */
package subscription.ui

object NegateOffset : (Int) -> Int {
    override fun invoke(size: Int): Int = -size
}
