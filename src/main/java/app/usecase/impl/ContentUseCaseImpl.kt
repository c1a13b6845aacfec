package app.usecase.impl

import repository.ContentRepository
import app.usecase.ContentUseCase

/**
 * Adds no members of its own; the repository is held but never read here.
 */
class ContentUseCaseImpl(
    private val contentRepository: ContentRepository,
) : ContentUseCase
