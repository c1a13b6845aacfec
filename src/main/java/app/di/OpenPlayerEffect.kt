/*
 * An ElevateEvent that asks for the player to open the given media.
 */
package app.di

import tv.accedo.elevate.domain.model.Media

data class OpenPlayerEffect(val media: Media) : ElevateEvent
