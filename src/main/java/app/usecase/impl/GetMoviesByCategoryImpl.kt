package app.usecase.impl

import repository.ContentRepository
import app.usecase.ContentUseCase

/**
 * Implementation of ContentUseCase using Repository
 */
class GetMoviesByCategoryImpl(
    val contentRepository: ContentRepository
) : ContentUseCase
