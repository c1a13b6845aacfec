package subscription.billing

import app.produce.f_2

/**
 * The T : Any bound keeps null effects out at compile time.
 */
internal suspend fun <T : Any> f_2<T>.sendEffect(effect: T) {
    o(effect)
}
