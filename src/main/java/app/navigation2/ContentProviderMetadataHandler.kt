/*
 * Turns a content-provider click into an activity event by wrapping the given metadata in
 * HandleContentProviderClick and passing it to onEvent.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata

internal class ContentProviderMetadataHandler(private val onEvent: (ActivityEvent) -> Unit) :
    (ContentProviderMetadata) -> Unit {
    override fun invoke(provider: ContentProviderMetadata) {
        onEvent(ActivityEvent.HandleContentProviderClick(provider))
    }
}
