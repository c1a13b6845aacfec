/*
 * Singleton mapper that ignores its argument and always returns null.
 */
package moresettings

object NullMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
