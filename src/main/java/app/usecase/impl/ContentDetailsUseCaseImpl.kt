/*
 * Content details use case holding a content repository; adds no behavior.
 */
package app.usecase.impl

import app.usecase.ContentDetailsUseCase
import repository.ContentRepository

class ContentDetailsUseCaseImpl(
    private val contentRepository: ContentRepository,
) : ContentDetailsUseCase {
}
