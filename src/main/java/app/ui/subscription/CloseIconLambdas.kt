package app.ui.subscription

import androidx.compose.runtime.internal.composableLambdaInstance

internal object CloseIconLambdas {
    /**
     * Only the close icon is exposed; its description is localized for accessibility.
     */
    val closeIcon = composableLambdaInstance(
        1942557808,
        false,
        CloseIconContent.instance
    )

    init {
        // Created eagerly; the result is not kept.
        composableLambdaInstance(
            742521040,
            false,
            DefaultStateContent.instance
        )
    }
}
