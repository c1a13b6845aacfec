/*
 * Sets inclusive, so navigation also removes the popUpTo target destination.
 */
package tv.accedo.elevate.app

internal object PopUpToInclusiveLambda3 : kotlin.jvm.functions.Function1<androidx.navigation.PopUpToBuilder, kotlin.Unit> {
    override fun invoke(builder: androidx.navigation.PopUpToBuilder) {
        builder.inclusive = true
    }
}
