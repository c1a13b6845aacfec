package app.navigation2

import tv.accedo.elevate.app.ActivityEvent

/**
 * Each call forwards ActivityEvent.OpenSearch to onEvent.
 */
internal fun NavigateToSignUpAction(onEvent: (ActivityEvent) -> Unit): () -> Unit =
    { onEvent(ActivityEvent.OpenSearch) }
