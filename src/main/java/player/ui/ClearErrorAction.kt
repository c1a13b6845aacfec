package player.ui

/**
 * Does nothing, for callers that need a Boolean callback.
 */
internal object ClearErrorAction : (Boolean) -> Unit {

    // The value is ignored.
    override fun invoke(p1: Boolean) {
    }
}
