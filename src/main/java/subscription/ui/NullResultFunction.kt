/*
 * Always returns null, whatever its argument. INSTANCE is one shared instance, exposed to Java as
 * a static field.
 */
package subscription.ui

class NullResultFunction : Function1<@ParameterName(name = "it") Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullResultFunction()
    }
}
