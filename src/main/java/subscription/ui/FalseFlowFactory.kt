package subscription.ui

public object FalseFlowFactory : Function0<Any?> {
    /**
     * Holds no state; each call seeds its result with false.
     */
    override fun invoke(): Any? {
        return c1.d_2.G(false)
    }
}
