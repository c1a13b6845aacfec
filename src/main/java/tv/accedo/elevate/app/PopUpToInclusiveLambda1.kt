/*
 * Sets inclusive, so the popUpTo target destination is popped as well.
 */
package tv.accedo.elevate.app

internal object PopUpToInclusiveLambda1 : kotlin.jvm.functions.Function1<androidx.navigation.PopUpToBuilder, kotlin.Unit> {
    override fun invoke(builder: androidx.navigation.PopUpToBuilder) {
        builder.inclusive = true
    }
}
