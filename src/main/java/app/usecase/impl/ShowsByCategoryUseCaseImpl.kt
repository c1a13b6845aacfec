package app.usecase.impl

/**
 * The shows of a category from the content repository: the show content use case.
 */
typealias ShowsByCategoryUseCaseImpl = ShowContentUseCaseImpl
