package app.usecase

import repository.ContentRepository

/**
 * Gives access to the content repository.
 */
interface ContentRepositoryHolderInterface {
    val contentRepository: ContentRepository
}
