package subscription.ui

/**
 * No-op action for no-op lambdas
 */
internal object NoOpUnitAction : () -> Unit {
    /**
     * Does nothing. It is passed where a callback is required but no reaction is wanted.
     */
    override fun invoke() {
        // No-op
    }
}
