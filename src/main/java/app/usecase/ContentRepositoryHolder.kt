/*
 * Wraps a ContentRepository and exposes it unchanged to satisfy ContentRepositoryHolderInterface.
 */
package app.usecase

import repository.ContentRepository

class ContentRepositoryHolder(override val contentRepository: ContentRepository) :
    ContentRepositoryHolderInterface
