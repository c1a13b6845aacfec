/*
 * Sets inclusive, so the popUpTo target itself leaves the back stack.
 */
package tv.accedo.elevate.app

internal object PopUpToInclusiveLambda2 : kotlin.jvm.functions.Function1<androidx.navigation.PopUpToBuilder, kotlin.Unit> {
    override fun invoke(builder: androidx.navigation.PopUpToBuilder) {
        builder.inclusive = true
    }
}
