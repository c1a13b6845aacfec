package app.navigation2

/**
 * No-op action
 */
object EmptyAction : () -> Unit {
    /**
     * A shared singleton callback; every invocation returns at once with no effect.
     */
    override fun invoke() {
        // No operation
    }
}
