package app.ui.subscription

import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableLambdas {
    /**
     * Empty BoxScope slot for callers that need a content argument but draw nothing.
     */
    val emptyBoxContent = composableLambdaInstance(
        1481604777,
        false,
        EmptyContentLambda3.instance
    )

    init {
        // Created eagerly; the results are not kept.
        composableLambdaInstance(
            154823139,
            false,
            EmptyContentLambda2.instance
        )
        composableLambdaInstance(
            -1917478617,
            false,
            TodLogoContent.instance
        )
    }
}
