/*
 * Creates a new mutable Compose state holding false on every invocation.
 */
package subscription.ui

public object FalseFlowFactory : Function0<Any?> {
    override fun invoke(): Any? {
        return androidx.compose.runtime.mutableStateOf(false)
    }
}
