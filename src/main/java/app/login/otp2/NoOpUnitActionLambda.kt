/*
 * Provides one shared () -> Unit callback whose invocation has no effect.
 */
package app.login.otp2

object NoOpUnitActionLambda : () -> Unit {
    override fun invoke() {

    }
}
