/*
 * Provides one shared (Int) -> Unit callback that ignores its argument.
 */
package app.login.otp2

object NoOpIntLambda : (Int) -> Unit {
    override fun invoke(value: Int) {

    }
}
