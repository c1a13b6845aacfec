package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata

/**
 * Wraps a selected provider's metadata in a HandleContentProviderClick event and passes it to the
 * handler.
 */
internal fun ProviderSelectedHandler(onProviderSelected: (ActivityEvent) -> Unit): (ContentProviderMetadata) -> Unit =
    { metadata -> onProviderSelected(ActivityEvent.HandleContentProviderClick(metadata)) }
