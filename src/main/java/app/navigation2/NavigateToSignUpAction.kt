package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

/**
 * Returns a callback that sends the OpenSearch activity event.
 */
internal fun NavigateToSignUpAction(onEvent: (ActivityEvent) -> Unit): () -> Unit =
    { onEvent(ActivityEvent.OpenSearch) }
