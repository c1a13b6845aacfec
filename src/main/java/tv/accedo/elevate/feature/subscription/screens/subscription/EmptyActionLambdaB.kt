/*
 * A shared callback that does nothing when it is invoked.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

object EmptyActionLambdaB : () -> Unit {
    override fun invoke() {}
}
