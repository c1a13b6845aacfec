/*
 * A single shared function object whose call has no effect.
 */
package tv.accedo.elevate.feature.search

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
