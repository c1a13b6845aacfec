package app.login.otp2

/**
 * REUSABLE ACTION LAMBDA.
 *
 * A no-op callback used by [OtpContentLambda].
 */
object NoOpActionLambda : () -> Unit {
    /**
     * As a singleton object, every use shares one instance that does nothing.
     */
    override fun invoke() {

    }
}
