package usecase

import tv.accedo.elevate.domain.model.Media

/** Checks that the user may play a non-free media item before it opens. */
interface CheckPlaybackEntitlementUseCase {
    suspend operator fun invoke(media: Media)
}
