package usecase

import tv.accedo.elevate.domain.model.Media

/** Writes the resume position of an asset; the start-up view model passes a whole free media item. */
interface UpdateBookmarkUseCase {
    suspend operator fun invoke(assetId: String, position: Long, duration: Long)

    suspend operator fun invoke(media: Media)
}
