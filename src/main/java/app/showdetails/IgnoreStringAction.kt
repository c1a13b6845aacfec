/*
 * A string callback that does nothing, shared through one companion instance.
 */
package app.showdetails

internal class IgnoreStringAction : (String) -> Unit {
    override fun invoke(it: String) {

    }

    companion object {
        /**
         * Used as the onValueChange of the read-only season field.
         */
        val instance: (String) -> Unit = IgnoreStringAction()
    }
}
