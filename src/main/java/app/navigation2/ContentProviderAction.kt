/*
 * Wraps a clicked content provider's metadata in a HandleContentProviderClick event and passes it
 * to the given event handler.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata

class ContentProviderAction(private val onProvider: (ActivityEvent) -> Unit) : (ContentProviderMetadata) -> Unit {
    override fun invoke(p1: ContentProviderMetadata) {
        return onProvider.invoke(ActivityEvent.HandleContentProviderClick(p1))
    }
}
