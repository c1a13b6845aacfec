/*
 * Suspends on a channel send, handing each effect to the receiver.
 */
package subscription.billing

import kotlinx.coroutines.channels.SendChannel

internal suspend fun <T : Any> SendChannel<T>.sendEffect(effect: T) {
    send(effect)
}
