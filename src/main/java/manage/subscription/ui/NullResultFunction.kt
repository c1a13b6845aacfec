/*
 * Mapping function that ignores its input and always returns null.
 */
package manage.subscription.ui

val NullResultFunction: (Any?) -> Any? = { null }
