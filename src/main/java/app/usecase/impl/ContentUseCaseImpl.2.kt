/*
 * Content use case bound to a content repository, adding no behavior.
 */
package app.usecase.impl

import app.usecase.ContentUseCase
import repository.ContentRepository

class ContentUseCaseImpl(
    private val contentRepository: ContentRepository,

) : ContentUseCase {
}
