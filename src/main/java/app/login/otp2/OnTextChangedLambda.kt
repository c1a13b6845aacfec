package app.login.otp2

/**
 * No-op text change callback used by [OtpContentLambda].
 */
object OnTextChangedLambda : (String) -> Unit {
    /**
     * Ignores every value, so typed text is never stored or forwarded.
     */
    override fun invoke(it: String) {

    }
}
