package subscription.ui

/**
 * Empty action for no-op lambdas
 */
internal object EmptyUnitAction : () -> Unit {
    /**
     * Does nothing. It is passed where a callback is required but no reaction is wanted.
     */
    override fun invoke() {
        // No-op
    }
}
