package app.di

/**
 * A one-off effect ElevateViewModel sends to the activity, such as the media to open in the
 * player.
 */
interface ElevateEvent
