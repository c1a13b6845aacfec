/*
 * Wraps each content provider metadata value in a content provider click activity event and passes
 * that event to the callback given at construction.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata

/**
 * Maps metadata to content provider click event
 */
class ContentProviderMetadataMapper(
    private val callback: (ActivityEvent) -> Unit
) : (ContentProviderMetadata) -> Unit {
    override fun invoke(metadata: ContentProviderMetadata) {
        val event = ActivityEvent.HandleContentProviderClick(metadata)
        callback(event)
    }
}
