package player.ui

/** The player's top bar back button was tapped. */
object BackPressedEvent
