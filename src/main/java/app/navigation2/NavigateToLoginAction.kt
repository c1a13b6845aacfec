package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

/**
 * Returns a callback that sends the Resume activity event.
 */
internal fun NavigateToLoginAction(onEvent: (ActivityEvent) -> Unit): () -> Unit =
    { onEvent(ActivityEvent.Resume) }
