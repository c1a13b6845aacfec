package tv.accedo.elevate.feature.cyneren

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Always ten shimmer placeholder rows, however many programs later load.
 */
object ProgramListLazyScope : (LazyListScope) -> Unit {
    override fun invoke(lazyScope: LazyListScope) =
        lazyScope.items(count = 10, itemContent = { ProgramItemPlaceholder() })
}
