/*
 * Turns a one-argument item callback into a no-argument action by fixing the item.
 */
package manage.subscription.ui

class BoundEventAction(
    private val callback: (PremiumItem) -> Unit,
    private val event: PremiumItem,
) : () -> Unit {
    override fun invoke() {
        callback(event)
    }
}
