package app.event

/**
 * One-off events a view model sends to its screen.
 */
interface ViewEvent
