/*
 * Each call sends SearchAction.ClearQuery to the wrapped handler.
 */
package tv.accedo.elevate.feature.search

class DispatchClearAction(private val handler: (SearchAction) -> Unit) :
    kotlin.Function0<Unit> {
    
    override fun invoke() {
        handler(SearchAction.ClearQuery)
    }
}
