/*
 * A shared callback that does nothing when it is invoked.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

object EmptyActionLambdaD : () -> Unit {
    override fun invoke() {}
}
